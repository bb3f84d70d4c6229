/*
 * A Map on top of dv2 that adds bulk key operations and lazily created views. The views are built
 * on first request and cached, so repeated calls return the same view object.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ArrayMap2 extends MapContainer implements Map {
    public MapView entrySetView;
    public MapKeySet keySetView;
    public ValuesCollection valuesView;

    public ArrayMap2(int i) {
        super(i);
    }

    /**
     * Returns true for an empty collection; otherwise it stops at the first key that
     * super.containsKey rejects.
     */
    public final boolean containsAllKeys(Collection collection) {
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            if (!super.containsKey(it.next())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reports a change by comparing M before and after the removals, so keys that are absent or
     * repeated do not count.
     */
    public final boolean removeAllKeys(Collection collection) {
        int i = this.size;
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            super.remove(it.next());
        }
        return i != this.size;
    }

    public final Set entrySet() {
        MapView entries = this.entrySetView;
        if (entries == null) {
            entries = new MapView(this, 0);
            this.entrySetView = entries;
        }
        return entries;
    }

    public final Set keySet() {
        MapKeySet mapKeySet = this.keySetView;
        if (mapKeySet == null) {
            mapKeySet = new MapKeySet(this);
            this.keySetView = mapKeySet;
        }
        return mapKeySet;
    }

    @Override // java.util.Map
    public final void putAll(Map map) {
        // Calls ensureCapacity with the combined sizes before inserting the entries one by one.
        ensureCapacity(map.size() + this.size);
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    public final Collection values() {
        ValuesCollection valueCollection = this.valuesView;
        if (valueCollection == null) {
            valueCollection = new ValuesCollection(this);
            this.valuesView = valueCollection;
        }
        return valueCollection;
    }
}
