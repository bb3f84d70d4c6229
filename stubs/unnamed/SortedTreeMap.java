/*
 * Stands in for the tree-backed sorted map that MapView's kind 2 views: a map ordered by its
 * Comparable keys, kept in a TreeMap.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Set;
import java.util.TreeMap;

public class SortedTreeMap extends AbstractMap {
    public final TreeMap<Object, Object> tree = new TreeMap<>();
    private MapView entryView;

    @Override
    public Object get(Object key) {
        return tree.get(key);
    }

    public Object put(Comparable key, Object value) {
        return tree.put(key, value);
    }

    @Override
    public Object put(Object key, Object value) {
        return put((Comparable) key, value);
    }

    @Override
    public Object remove(Object key) {
        return tree.remove(key);
    }

    @Override
    public int size() {
        return tree.size();
    }

    @Override
    public void clear() {
        tree.clear();
    }

    @Override
    public Set entrySet() {
        if (entryView == null) {
            entryView = new MapView(this, 2);
        }
        return entryView;
    }
}
