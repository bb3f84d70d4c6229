/*
 * Stands in for androidx.collection's hash lookup (ContainerHelpers and ArraySet's indexOf): the
 * containers keep their entries ordered by hash code, so a lookup is a binary search on the hashes
 * followed by a walk over the entries that share the hash. A result of zero or more is the index of
 * the entry; a negative result is the bitwise complement of the index to insert at.
 */
package unnamed;

import java.util.ConcurrentModificationException;

public final class HashIndex {
    private HashIndex() {
    }

    /** Index of a slot of hashes[0, size) that holds hash, or ~insertion point when none does. */
    public static int binarySearch(int[] hashes, int size, int hash) {
        int low = 0;
        int high = size - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            int value = hashes[mid];
            if (value < hash) {
                low = mid + 1;
            } else if (value > hash) {
                high = mid - 1;
            } else {
                return mid;
            }
        }
        return ~low;
    }

    /**
     * Index of key in keys[0, size), whose hash is hash, or ~index at which to insert it: after the
     * last entry with the same hash, so entries with equal hashes keep their insertion order.
     */
    public static int find(int[] hashes, Object[] keys, int size, Object key, int hash) {
        if (size == 0) {
            return ~0;
        }
        int index;
        try {
            index = binarySearch(hashes, size, hash);
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new ConcurrentModificationException();
        }
        if (index < 0 || Equality.equal(key, keys[index])) {
            return index;
        }
        int end = index + 1;
        while (end < size && hashes[end] == hash) {
            if (Equality.equal(key, keys[end])) {
                return end;
            }
            end++;
        }
        for (int i = index - 1; i >= 0 && hashes[i] == hash; i--) {
            if (Equality.equal(key, keys[i])) {
                return i;
            }
        }
        return ~end;
    }

    /** The index of element in the set, or ~index at which to insert it. */
    public static int find(ObjectArraySet set, Object element, int hash) {
        return find(set.hashes, set.values, set.size, element, hash);
    }
}
