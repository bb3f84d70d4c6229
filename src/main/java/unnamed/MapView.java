/*
 * Entry-set view over one of three map types chosen by kind; size and iterator treat 0 as
 * ArrayMap2, 1 as SortedListMap and anything else as SortedTreeMap. Changes made through the view
 * go to the backing map. For kinds other than 1 and 2, contains, clear, add and remove fall back
 * to AbstractSet behaviour, which is built on the iterator.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public class MapView extends AbstractSet {
    public final int kind;
    public final Map map;

    public MapView(Map map, int type) { kind = type; this.map = map; }

    @Override
    public final int size(){
        switch (kind) {
            case 0: return ((ArrayMap2)map).size;
            case 1: return ((SortedListMap)map).size();
            default: return ((SortedTreeMap)map).size();
        }
    }

    @Override
    public Iterator iterator(){
        switch (kind) {
            case 0: return new MapEntryIterator((ArrayMap2) map);
            case 1: return new SortedMapIterator((SortedListMap) map, 0);
            default: return new SortedMapIterator((SortedTreeMap) map, 1);
        }
    }

    @Override
    public boolean contains(Object o){
        // An entry is present when its key maps to an equal value, with null matching null; for
        // example, entry a=1 is absent when the map holds a=2.
        Map.Entry o2;
        switch (kind) {
            case 1:
                o2 = (Map.Entry)o;
                Object v1 = ((SortedListMap) map).get(o2.getKey());
                Object v2 = o2.getValue();
                return (v1 == v2 || (v1 != null && v1.equals(v2)));
            case 2:
                o2 = (Map.Entry)o;
                Object key = o2.getKey();
                v1 = ((SortedTreeMap) map).get(key);
                v2 = o2.getValue();
                return (v1 == v2 || (v1 != null && v1.equals(v2)));
            default: return super.contains(o);
        }
    }

    @Override
    public void clear(){
        switch (kind) {
            case 1: ((SortedListMap) map).clear(); break;
            case 2: ((SortedTreeMap) map).clear(); break;
            default: super.clear();
        }
    }

    @Override
    public boolean add(Object o){
        Map.Entry o2;
        switch (kind) {
            case 1:
                boolean modified = false;
                o2 = (Map.Entry)o;
                // Puts only when the entry is not already there, so adding a=2 to a map holding
                // a=1 replaces the value and returns true, while adding a=1 again returns false.
                // The key must be Comparable.
                if (!contains(o2)) {
                    ((SortedListMap) map).put((Comparable) o2.getKey(), o2.getValue());
                    modified = true;
                }
                return modified;
            case 2:
                modified = false;
                o2 = (Map.Entry)o;
                if (!contains(o2)) {
                    ((SortedTreeMap) map).put((Comparable) o2.getKey(), o2.getValue());
                    modified = true;
                }
                return modified;
            // AbstractCollection.add throws UnsupportedOperationException.
            default: return super.add(o);
        }
    }

    @Override
    public boolean remove(Object o){
        Map.Entry o2;
        switch (kind) {
            case 1:
                boolean modified = false;
                o2 = (Map.Entry) o;
                // Removes the key only if it maps to the entry's value; removing a=3 from a map
                // holding a=1 leaves the map unchanged and returns false.
                if (contains(o2)) {
                    ((SortedListMap) map).remove(o2.getKey());
                    modified = true;
                }
                return modified;
            case 2:
                modified = false;
                o2 = (Map.Entry) o;
                if (contains(o2)) {
                    ((SortedTreeMap) map).remove(o2.getKey());
                    modified = true;
                }
                return modified;
            default: return super.remove(o);
        }
    }
}
