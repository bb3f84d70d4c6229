/*
 * Stands in for CameraX's MutableOptionsBundle: an option set that can still be added to.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class MutableOptions extends OptionBundle {
    public MutableOptions() {
        super(new LinkedHashMap<>());
    }

    public static MutableOptions create() {
        return new MutableOptions();
    }

    public static MutableOptions copyOf(OptionBundle source) {
        MutableOptions copy = new MutableOptions();
        copy.options.putAll(source.options);
        return copy;
    }

    public void insertOption(OptionKey key, Object value) {
        options.put(key, value);
    }
}
