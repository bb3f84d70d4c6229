/*
 * Stands in for a codec profile table: for each group (0 video, 1 VP), the profiles of each MIME
 * type.
 */
package unnamed;

import java.util.Map;

public final class MimeTable {
    public final Map groups;

    public MimeTable(Map groups) {
        this.groups = groups;
    }
}
