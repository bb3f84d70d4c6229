/*
 * Stands in for androidx.collection's ArrayMap values view: a live collection of
 * ArrayMap2's values; removing from it removes the whole entry.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Iterator;

public final class ValuesCollection extends AbstractCollection {
    public final ArrayMap2 map;

    public ValuesCollection(ArrayMap2 map) {
        this.map = map;
    }

    @Override
    public Iterator iterator() {
        return new ElementIterator(map, 1);
    }

    @Override
    public int size() {
        return map.size;
    }

    @Override
    public boolean contains(Object value) {
        return map.containsValue(value);
    }

    @Override
    public void clear() {
        map.clear();
    }
}
