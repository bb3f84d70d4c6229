/*
 * Stands in for CameraX's OptionsBundle: a read-only set of options by key, in insertion order.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public class OptionBundle {
    public static final OptionBundle EMPTY = new OptionBundle(new LinkedHashMap<>());

    public final Map<OptionKey, Object> options;

    public OptionBundle(Map<OptionKey, Object> options) {
        this.options = options;
    }

    /** A read-only copy of the options. */
    public static OptionBundle from(OptionBundle source) {
        return new OptionBundle(new LinkedHashMap<>(source.options));
    }

    public Object retrieveOption(OptionKey key, Object valueIfMissing) {
        return options.containsKey(key) ? options.get(key) : valueIfMissing;
    }

    public boolean containsOption(OptionKey key) {
        return options.containsKey(key);
    }
}
