/*
 * Stand-in for CameraX's recorder capabilities for one codec: the profiles it may record with and
 * the size each quality records at; empty when none.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public final class ResolutionSet {
    public final Set profiles;
    public final Map sizes;

    public ResolutionSet() {
        this(Collections.EMPTY_SET, Collections.EMPTY_MAP);
    }

    public ResolutionSet(Set profiles, Map sizes) {
        this.profiles = profiles;
        this.sizes = sizes;
    }
}
