/*
 * Stands in for CameraX's MutableTagBundle: a tag set that can still be added to.
 */
package unnamed;

import android.util.ArrayMap;

public final class MutableTags extends Tags {
    private MutableTags() {
        super(new ArrayMap());
    }

    public static MutableTags create() {
        return new MutableTags();
    }

    public void putTag(String key, Object value) {
        map.put(key, value);
    }
}
