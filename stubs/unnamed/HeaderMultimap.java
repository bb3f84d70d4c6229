/*
 * Stand-in for Guava's ImmutableListMultimap as media3's RtspHeaders holds it: header name to its
 * values, names in the order first added.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.List;

public final class HeaderMultimap {
    public final LinkedHashMap<String, List<String>> map;

    public HeaderMultimap(LinkedHashMap<String, List<String>> values) {
        this.map = new LinkedHashMap<>();
        for (java.util.Map.Entry<String, List<String>> entry : values.entrySet()) {
            map.put(entry.getKey(), FixedList.copyOf(entry.getValue()));
        }
    }

    /** The values of a header in the order added; empty when there are none. */
    public FixedList getAll(String name) {
        List<String> values = map.get(name);
        return values == null ? Effects.NONE : (FixedList) values;
    }
}
