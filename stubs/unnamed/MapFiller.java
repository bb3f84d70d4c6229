/*
 * Fills one group of a codec profile table: every MIME type gets the profile list.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public final class MapFiller {
    public final int group;
    public final Map target;
    public final int kind;

    public MapFiller(int group, Map target, int kind) {
        this.group = group;
        this.target = target;
        this.kind = kind;
    }

    public void fill(List mimeTypes, List profiles) {
        for (Object mimeType : mimeTypes) {
            target.put(mimeType, profiles);
        }
    }
}
