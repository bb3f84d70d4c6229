/*
 * Stands in for the entry iterator of the sorted maps that MapView views: kind 0 walks a
 * SortedListMap's entry list, kind 1 a SortedTreeMap's tree, in key order; remove takes the last
 * returned entry out of the map.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class SortedMapIterator implements Iterator {
    public final int kind;
    private final Iterator entries;

    public SortedMapIterator(Map map, int kind) {
        this.kind = kind;
        this.entries = kind == 0 ? ((SortedListMap) map).entries.iterator() : ((SortedTreeMap) map).tree.entrySet().iterator();
    }

    @Override
    public boolean hasNext() {
        return entries.hasNext();
    }

    @Override
    public Object next() {
        return entries.next();
    }

    @Override
    public void remove() {
        entries.remove();
    }
}
