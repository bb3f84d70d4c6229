/*
 * Stands in for the small sorted map that MapView's kind 1 views (protobuf-lite's SmallSortedMap
 * role): entries kept in a list ordered by their Comparable keys, found by binary search.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Set;

public class SortedListMap extends AbstractMap {
    public final ArrayList<Entry> entries = new ArrayList<>();
    private MapView entryView;

    /** The index of key, or ~index at which to insert it. */
    @SuppressWarnings("unchecked")
    public int indexOf(Comparable key) {
        int low = 0;
        int high = entries.size() - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            int order = key.compareTo(entries.get(mid).getKey());
            if (order > 0) {
                low = mid + 1;
            } else if (order < 0) {
                high = mid - 1;
            } else {
                return mid;
            }
        }
        return ~low;
    }

    @Override
    public Object get(Object key) {
        int index = indexOf((Comparable) key);
        return index >= 0 ? entries.get(index).getValue() : null;
    }

    public Object put(Comparable key, Object value) {
        int index = indexOf(key);
        if (index >= 0) {
            return entries.get(index).setValue(value);
        }
        entries.add(~index, new SimpleEntry(key, value));
        return null;
    }

    @Override
    public Object put(Object key, Object value) {
        return put((Comparable) key, value);
    }

    @Override
    public Object remove(Object key) {
        int index = indexOf((Comparable) key);
        return index >= 0 ? entries.remove(index).getValue() : null;
    }

    @Override
    public int size() {
        return entries.size();
    }

    @Override
    public void clear() {
        entries.clear();
    }

    @Override
    public Set entrySet() {
        if (entryView == null) {
            entryView = new MapView(this, 1);
        }
        return entryView;
    }
}
