/*
 * Stands in for CameraX's feature group resolution that lacks a use case: feature names what must
 * be added, requiredBy the feature that needs it.
 */
package unnamed;

public final class FeatureMissing {
    public final String feature;
    public final CameraFeature requiredBy;

    public FeatureMissing(String feature, CameraFeature requiredBy) {
        this.feature = feature;
        this.requiredBy = requiredBy;
    }

    @Override
    public String toString() {
        return feature + " missing for " + requiredBy;
    }
}
