/*
 * Stands in for CameraX's SessionConfig as feature groups read it: the use cases, and the
 * features that must be on or are wanted when possible.
 */
package unnamed;

import java.util.List;
import java.util.Set;

public final class FeatureSessionConfig {
    public final List useCases;
    public final Set requiredFeatures;
    public final List preferredFeatures;

    public FeatureSessionConfig(List useCases, Set requiredFeatures, List preferredFeatures) {
        this.useCases = useCases;
        this.requiredFeatures = requiredFeatures;
        this.preferredFeatures = preferredFeatures;
    }

    @Override
    public String toString() {
        return "SessionConfig(useCases=" + useCases + ", required=" + requiredFeatures + ", preferred=" + preferredFeatures + ")";
    }
}
