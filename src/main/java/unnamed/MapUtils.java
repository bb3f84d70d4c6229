/*
 * Builds maps from pairs (the first value is the key, the second the value) in the order given, a
 * later pair replacing an earlier one with the same key, and merges two maps. Every map built here
 * is a new LinkedHashMap. MapHelpers and MapBuilder are this class under other names.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public class MapUtils {
    /** A new LinkedHashMap holding the pairs in order. */
    @SafeVarargs
    @SuppressWarnings("unchecked")
    public static <K, V> LinkedHashMap<K, V> linkedMapOf(Pair2<? extends K, ? extends V>... pairs) {
        LinkedHashMap<K, V> map = new LinkedHashMap<>(mapCapacity(pairs.length));
        for (Pair2<? extends K, ? extends V> pair : pairs) {
            map.put(pair.first, pair.second);
        }
        return map;
    }

    @SafeVarargs
    public static <K, V> Map<K, V> mapOf(Pair2<? extends K, ? extends V>... pairs) {
        return linkedMapOf(pairs);
    }

    @SafeVarargs
    public static <K, V> Map<K, V> mutableMapOf(Pair2<? extends K, ? extends V>... pairs) {
        return linkedMapOf(pairs);
    }

    @SafeVarargs
    public static <K, V> Map<K, V> of(Pair2<? extends K, ? extends V>... pairs) {
        return linkedMapOf(pairs);
    }

    @SafeVarargs
    public static <K, V> Map<K, V> fromPairs(Pair2<? extends K, ? extends V>... pairs) {
        return linkedMapOf(pairs);
    }

    @SafeVarargs
    public static <K, V> Map<K, V> mapOfEntries(Pair2<? extends K, ? extends V>... pairs) {
        return linkedMapOf(pairs);
    }

    @SafeVarargs
    public static <K, V> Map<K, V> c(Pair2<? extends K, ? extends V>... pairs) {
        return linkedMapOf(pairs);
    }

    @SafeVarargs
    public static <K, V> Map<K, V> toMap(Pair2<? extends K, ? extends V>... pairs) {
        return linkedMapOf(pairs);
    }

    /** A new LinkedHashMap of the pairs in iteration order. */
    @SuppressWarnings("unchecked")
    public static <K, V> Map<K, V> toMap(Iterable<? extends Pair2> pairs) {
        LinkedHashMap<K, V> map = new LinkedHashMap<>();
        for (Pair2 pair : pairs) {
            map.put((K) pair.first, (V) pair.second);
        }
        return map;
    }

    /** A new LinkedHashMap of first's entries and then second's, second winning on equal keys. */
    public static <K, V> Map<K, V> merge(Map<? extends K, ? extends V> first, Map<? extends K, ? extends V> second) {
        LinkedHashMap<K, V> map = new LinkedHashMap<>(first);
        map.putAll(second);
        return map;
    }

    /**
     * The initial capacity of a hash map that holds size entries without resizing: size + 1 below
     * 3, size / 0.75 + 1 up to 2^30, and Integer.MAX_VALUE above. A negative size is returned as
     * it is.
     */
    public static int mapCapacity(int size) {
        if (size < 0) {
            return size;
        }
        if (size < 3) {
            return size + 1;
        }
        if (size < (1 << 30)) {
            return (int) (size / 0.75f + 1.0f);
        }
        return Integer.MAX_VALUE;
    }

    public static int capacity(int size) {
        return mapCapacity(size);
    }
}
