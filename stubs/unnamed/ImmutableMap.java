/*
 * Stand-in for Guava's ImmutableMap: a map fixed when it is made, in the source's order.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class ImmutableMap extends AbstractMap {
    private final Map entries;

    private ImmutableMap(Map entries) {
        this.entries = Collections.unmodifiableMap(new LinkedHashMap(entries));
    }

    public static ImmutableMap copyOf(Map map) {
        return map instanceof ImmutableMap ? (ImmutableMap) map : new ImmutableMap(map);
    }

    @Override
    public Set entrySet() {
        return entries.entrySet();
    }
}
