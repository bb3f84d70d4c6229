/*
 * Stands in for CameraX's resolved feature group: the features that a session turns on together.
 */
package unnamed;

import java.util.Set;

public final class FeatureGroup {
    public final Set features;

    public FeatureGroup(Set features) {
        this.features = features;
    }

    @Override
    public String toString() {
        return "FeatureGroup(features=" + features + ")";
    }
}
