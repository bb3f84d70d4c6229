/*
 * Stand-in for media3's FilterableManifest: a manifest that can be narrowed to some streams.
 */
package unnamed;

import java.util.List;

public interface NamedValue2 {
    /** A copy holding only the streams that streamKeys name. */
    Object copyWithStreamKeys(List streamKeys);
}
