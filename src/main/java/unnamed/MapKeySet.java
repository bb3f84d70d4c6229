/*
 * Live Set view over the keys of an ArrayMap2: lookups, removals and clear act directly on the
 * map, so each side sees the other's changes. Adding throws, because a key alone has no value.
 * equals and hashCode follow the Set contract, so this view equals any set holding the same keys.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class MapKeySet implements Set {
    public final ArrayMap2 map;

    public MapKeySet(ArrayMap2 map) {
        this.map = map;
    }

    @Override
    public final boolean add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        this.map.clear();
    }

    @Override
    public final boolean contains(Object data) {
        return this.map.containsKey(data);
    }

    @Override
    public final boolean containsAll(Collection collection) {
        return this.map.containsAllKeys(collection);
    }

    @Override
    public final boolean equals(Object obj) {
        ArrayMap2 arrayMap = this.map;
        if (this == obj) {
            return true;
        }
        if (obj instanceof Set) {
            Set set = (Set) obj;
            try {
                // The sets are equal when sizes match and every element of the other set is a key.
                // A lookup that throws NullPointerException or ClassCastException counts as
                // unequal instead of propagating.
                if (arrayMap.size == set.size() && arrayMap.containsAllKeys(set)) {
                    return true;
                }
                return false;
            } catch (NullPointerException | ClassCastException unused) {
                return false;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        MapContainer container = this.map;
        // Sums the key hash codes, with null counting as 0; keys "a" and null give "a".hashCode().
        // Any Set with the same elements gives the same sum.
        int i = container.size - 1;
        int i2 = 0;
        for (int i3 = i; i3 >= 0; i3--) {
            Object keyAt = container.keyAt(i3);
            i2 += keyAt == null ? 0 : keyAt.hashCode();
        }
        return i2;
    }

    @Override
    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        return new ElementIterator(this.map, 0);
    }

    @Override
    public final boolean remove(Object obj) {
        MapContainer container = this.map;
        // Removing a key removes its whole entry, value included.
        int indexOf = container.indexOf(obj);
        if (indexOf < 0) {
            return false;
        }
        container.removeAt(indexOf);
        return true;
    }

    @Override
    public final boolean removeAll(Collection collection) {
        return this.map.removeAllKeys(collection);
    }

    @Override
    public final boolean retainAll(Collection collection) {
        MapContainer container = this.map;
        int i = container.size;
        // Walks from the end, so each removeAt shifts only indices that were already visited.
        for (int i2 = i - 1; i2 >= 0; i2--) {
            if (!collection.contains(container.keyAt(i2))) {
                container.removeAt(i2);
            }
        }
        // True only if at least one key was removed.
        return i != container.size;
    }

    @Override
    public final int size() {
        return this.map.size;
    }

    @Override
    public final Object[] toArray(Object[] objArr) {
        MapContainer container = this.map;
        int i = container.size;
        // A too-small array is replaced by a new one with the same component type. If the given
        // array is longer, the slot after the last key is set to null, as the Collection contract
        // requires.
        if (objArr.length < i) {
            objArr = (Object[]) Array.newInstance(objArr.getClass().getComponentType(), i);
        }
        for (int i2 = 0; i2 < i; i2++) {
            objArr[i2] = container.keyAt(i2);
        }
        if (objArr.length > i) {
            objArr[i] = null;
        }
        return objArr;
    }

    @Override
    public final Object[] toArray() {
        MapContainer container = this.map;
        int i = container.size;
        Object[] objArr = new Object[i];
        for (int i2 = 0; i2 < i; i2++) {
            objArr[i2] = container.keyAt(i2);
        }
        return objArr;
    }
}
