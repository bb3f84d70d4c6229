/*
 * Stand-in for media3's TrackGroup: formats of the same content, equal when id and formats are.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

public final class TrackGroup {
    public final String id;
    public final Format[] formats;

    /**
     * Accepts an empty formats list; media3's TrackGroup rejects one with
     * IllegalArgumentException.
     */
    public TrackGroup(String id, Format... formats) {
        this.id = id;
        this.formats = formats;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        TrackGroup other = (TrackGroup) object;
        return id.equals(other.id) && Arrays.equals(formats, other.formats);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, Arrays.hashCode(formats));
    }
}
