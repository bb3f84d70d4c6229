/*
 * Stand-in for CameraX's table of video MIME types and the platform profile numbers they record
 * with in SDR (AVC High, HEVC Main).
 */
package unnamed;

import java.util.LinkedHashMap;

public final class ProfileTable {
    public static final LinkedHashMap PROFILES = new LinkedHashMap();

    static {
        PROFILES.put("video/avc", 8);
        PROFILES.put("video/hevc", 1);
    }

    private ProfileTable() {
    }
}
