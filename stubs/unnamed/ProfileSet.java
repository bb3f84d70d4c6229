/*
 * Stand-in for CameraX's encoder profiles of a dynamic range: for each codec kind, the profile
 * numbers of each video MIME type.
 */
package unnamed;

import java.util.Map;

public final class ProfileSet {
    public final Map tables;

    public ProfileSet(Map tables) {
        this.tables = tables;
    }
}
