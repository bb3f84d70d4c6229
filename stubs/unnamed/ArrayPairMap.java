/*
 * Stand-in for Guava's RegularImmutableMap, built from the first size pairs of an array that holds
 * key, value, key, value... in order.
 */
package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class ArrayPairMap extends PairMap {
    private final Map entries;

    private ArrayPairMap(Map entries) {
        this.entries = entries;
    }

    /**
     * A second pair with a key already seen is a duplicate: with a builder it is recorded in the
     * builder's owner slot (the first value is kept); without one it throws
     * IllegalArgumentException.
     */
    public static ArrayPairMap create(int size, Object[] keysAndValues, ComponentProvider builder) {
        LinkedHashMap map = new LinkedHashMap<>();
        for (int i = 0; i < size; i++) {
            Object key = keysAndValues[2 * i];
            Object value = keysAndValues[2 * i + 1];
            EntryChecks.checkNotNull(key, value);
            if (map.containsKey(key)) {
                DuplicateKey duplicate = new DuplicateKey(key, map.get(key), value);
                if (builder == null) {
                    throw duplicate.exception();
                }
                builder.owner = duplicate;
                continue;
            }
            map.put(key, value);
        }
        return new ArrayPairMap(Collections.unmodifiableMap(map));
    }

    @Override
    public Set entrySet() {
        return entries.entrySet();
    }

    @Override
    public Object get(Object key) {
        return entries.get(key);
    }
}
