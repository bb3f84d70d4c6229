/*
 * Stand-in for CameraX's dynamic range to encoder profile tables: NAME is the table's name,
 * lazyTable the table, each dynamic range with, per codec kind ("video"), the profiles of each MIME
 * type (AVC High and HEVC Main for SDR, HEVC Main 10 for HLG).
 */
package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class MimeTypes {
    public static final String NAME = "DynamicRangeProfiles";
    public static final LazyValue lazyTable = new LazyValue(() -> {
        Map table = new LinkedHashMap();
        table.put(ProfileKey.SDR, new ProfileSet(Collections.singletonMap("video", mimeProfiles("video/avc", 8, "video/hevc", 1))));
        table.put(ProfileKey.HLG_10_BIT, new ProfileSet(Collections.singletonMap("video", mimeProfiles("video/hevc", 2, null, 0))));
        return table;
    });

    private MimeTypes() {
    }

    private static Map mimeProfiles(String mime, int profile, String otherMime, int otherProfile) {
        Map profiles = new LinkedHashMap();
        profiles.put(mime, Collections.singleton(profile));
        if (otherMime != null) {
            profiles.put(otherMime, Collections.singleton(otherProfile));
        }
        return profiles;
    }
}
