/*
 * The one shared empty map. It is read-only (put throws UnsupportedOperationException) and, as any
 * map, equals every other empty map; its hash code is 0 and its text "{}". INSTANCE and EMPTY are
 * the same object.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.Collections;
import java.util.Set;

public final class EmptyMap<K, V> extends AbstractMap<K, V> implements Serializable {
    public static final EmptyMap INSTANCE = new EmptyMap();
    public static final EmptyMap EMPTY = INSTANCE;

    private EmptyMap() {
    }

    @Override
    public Set<Entry<K, V>> entrySet() {
        return Collections.emptySet();
    }

    private Object readResolve() {
        return INSTANCE;
    }
}
