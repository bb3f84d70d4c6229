/*
 * Stands in for androidx.collection's SimpleArrayMap, the base of ArrayMap2: keys and values in
 * parallel arrays ordered by the keys' hash codes, found by binary search (HashIndex). Adding
 * shifts later entries right and grows the arrays; removing shifts them left and shrinks arrays
 * that became mostly empty. size is the number of entries.
 */
package unnamed;

import java.util.Map;

/**
 * Unlike androidx.collection's SimpleArrayMap, which keeps keys and values interleaved in one
 * array hidden from callers, this stub holds hashes, keys, values and size in separate public
 * fields that any caller can read or change. It also has no putAll, putIfAbsent, replace or
 * getOrDefault.
 */
public class MapContainer {
    public int[] hashes;
    public Object[] keys;
    public Object[] values;
    public int size;

    public MapContainer() {
        this(0);
    }

    public MapContainer(int capacity) {
        if (capacity <= 0) {
            hashes = EmptyArrays.intArray;
            keys = EmptyArrays.objectArray;
            values = EmptyArrays.objectArray;
        } else {
            allocate(capacity);
        }
    }

    private void allocate(int capacity) {
        hashes = new int[capacity];
        keys = new Object[capacity];
        values = new Object[capacity];
    }

    /** The index of key, or a negative value when it is absent. */
    public int indexOf(Object key) {
        return key == null ? HashIndex.find(hashes, keys, size, null, 0)
                : HashIndex.find(hashes, keys, size, key, key.hashCode());
    }

    public int indexOfValue(Object value) {
        for (int i = 0; i < size; i++) {
            if (Equality.equal(value, values[i])) {
                return i;
            }
        }
        return -1;
    }

    public Object keyAt(int index) {
        checkIndex(index);
        return keys[index];
    }

    public Object valueAt(int index) {
        checkIndex(index);
        return values[index];
    }

    /** Replaces the value at index and returns the old one. */
    public Object setValueAt(int index, Object value) {
        checkIndex(index);
        Object old = values[index];
        values[index] = value;
        return old;
    }

    private void checkIndex(int index) {
        if (index < 0 || index >= size) {
            throw new ArrayIndexOutOfBoundsException("index " + index + ", size " + size);
        }
    }

    public boolean containsKey(Object key) {
        return indexOf(key) >= 0;
    }

    public boolean containsValue(Object value) {
        return indexOfValue(value) >= 0;
    }

    public Object get(Object key) {
        int index = indexOf(key);
        return index >= 0 ? values[index] : null;
    }

    public boolean isEmpty() {
        return size <= 0;
    }

    public int size() {
        return size;
    }

    /** Grows the arrays so that minimumCapacity entries fit without another allocation. */
    public void ensureCapacity(int minimumCapacity) {
        int initialSize = size;
        if (hashes.length < minimumCapacity) {
            int[] oldHashes = hashes;
            Object[] oldKeys = keys;
            Object[] oldValues = values;
            allocate(minimumCapacity);
            if (initialSize > 0) {
                System.arraycopy(oldHashes, 0, hashes, 0, initialSize);
                System.arraycopy(oldKeys, 0, keys, 0, initialSize);
                System.arraycopy(oldValues, 0, values, 0, initialSize);
            }
        }
        if (size != initialSize) {
            ModificationErrors.concurrentModification();
        }
    }

    /** Maps key to value; returns the value it replaced, or null for a new key. */
    public Object put(Object key, Object value) {
        int initialSize = size;
        int hash = key == null ? 0 : key.hashCode();
        int index = HashIndex.find(hashes, keys, initialSize, key, hash);
        if (index >= 0) {
            Object old = values[index];
            values[index] = value;
            return old;
        }
        index = ~index;
        if (initialSize >= hashes.length) {
            // Capacity grows from 4 to 8, then by half each time.
            int capacity = initialSize >= 8 ? initialSize + (initialSize >> 1) : initialSize >= 4 ? 8 : 4;
            int[] oldHashes = hashes;
            Object[] oldKeys = keys;
            Object[] oldValues = values;
            allocate(capacity);
            if (initialSize != size) {
                ModificationErrors.concurrentModification();
            }
            System.arraycopy(oldHashes, 0, hashes, 0, initialSize);
            System.arraycopy(oldKeys, 0, keys, 0, initialSize);
            System.arraycopy(oldValues, 0, values, 0, initialSize);
        }
        if (index < initialSize) {
            System.arraycopy(hashes, index, hashes, index + 1, initialSize - index);
            System.arraycopy(keys, index, keys, index + 1, initialSize - index);
            System.arraycopy(values, index, values, index + 1, initialSize - index);
        }
        if (initialSize != size || index >= hashes.length) {
            ModificationErrors.concurrentModification();
        }
        hashes[index] = hash;
        keys[index] = key;
        values[index] = value;
        size = initialSize + 1;
        return null;
    }

    /** Removes key's entry; returns its value, or null when key was absent. */
    public Object remove(Object key) {
        int index = indexOf(key);
        return index >= 0 ? removeAt(index) : null;
    }

    /** Removes the entry at index and returns its value. */
    public Object removeAt(int index) {
        checkIndex(index);
        Object old = values[index];
        int initialSize = size;
        if (initialSize <= 1) {
            clear();
            return old;
        }
        int newSize = initialSize - 1;
        if (hashes.length > 8 && initialSize < hashes.length / 3) {
            // Shrinks arrays that are less than a third full.
            int capacity = initialSize > 8 ? initialSize + (initialSize >> 1) : 8;
            int[] oldHashes = hashes;
            Object[] oldKeys = keys;
            Object[] oldValues = values;
            allocate(capacity);
            if (initialSize != size) {
                ModificationErrors.concurrentModification();
            }
            System.arraycopy(oldHashes, 0, hashes, 0, index);
            System.arraycopy(oldKeys, 0, keys, 0, index);
            System.arraycopy(oldValues, 0, values, 0, index);
            System.arraycopy(oldHashes, index + 1, hashes, index, newSize - index);
            System.arraycopy(oldKeys, index + 1, keys, index, newSize - index);
            System.arraycopy(oldValues, index + 1, values, index, newSize - index);
        } else {
            System.arraycopy(hashes, index + 1, hashes, index, newSize - index);
            System.arraycopy(keys, index + 1, keys, index, newSize - index);
            System.arraycopy(values, index + 1, values, index, newSize - index);
            keys[newSize] = null;
            values[newSize] = null;
        }
        if (initialSize != size) {
            ModificationErrors.concurrentModification();
        }
        size = newSize;
        return old;
    }

    public void clear() {
        if (size > 0) {
            hashes = EmptyArrays.intArray;
            keys = EmptyArrays.objectArray;
            values = EmptyArrays.objectArray;
            size = 0;
        }
    }

    /** Equal to a map or array map holding the same entries. */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        try {
            if (other instanceof MapContainer) {
                MapContainer map = (MapContainer) other;
                if (size != map.size) {
                    return false;
                }
                for (int i = 0; i < size; i++) {
                    int index = map.indexOf(keys[i]);
                    if (index < 0 || !Equality.equal(values[i], map.values[index])) {
                        return false;
                    }
                }
                return true;
            }
            if (other instanceof Map) {
                Map map = (Map) other;
                if (size != map.size()) {
                    return false;
                }
                for (int i = 0; i < size; i++) {
                    Object value = values[i];
                    if (!Equality.equal(value, map.get(keys[i])) || value == null && !map.containsKey(keys[i])) {
                        return false;
                    }
                }
                return true;
            }
        } catch (NullPointerException | ClassCastException e) {
            return false;
        }
        return false;
    }

    /** The Map rule: the sum over the entries of key hash xor value hash. */
    @Override
    public int hashCode() {
        int result = 0;
        for (int i = 0; i < size; i++) {
            Object value = values[i];
            result += hashes[i] ^ (value == null ? 0 : value.hashCode());
        }
        return result;
    }

    @Override
    public String toString() {
        if (isEmpty()) {
            return "{}";
        }
        StringBuilder builder = new StringBuilder(size * 28);
        builder.append('{');
        for (int i = 0; i < size; i++) {
            if (i > 0) {
                builder.append(", ");
            }
            Object key = keys[i];
            builder.append(key != this ? key : "(this Map)");
            builder.append('=');
            Object value = values[i];
            builder.append(value != this ? value : "(this Map)");
        }
        builder.append('}');
        return builder.toString();
    }
}
