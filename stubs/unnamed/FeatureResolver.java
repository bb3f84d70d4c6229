/*
 * Stands in for CameraX's feature group resolver (kind 11, the default one) for one camera. With
 * no camera device to ask, the camera supports every feature: the group is the required features
 * with the preferred ones that are left after the dependency check.
 */
package unnamed;

import java.util.LinkedHashSet;
import java.util.List;

public final class FeatureResolver {
    public final int kind;
    public final CameraDescriptor camera;

    public FeatureResolver(int kind, CameraDescriptor camera) {
        this.kind = kind;
        this.camera = camera;
    }

    // The use case type that the feature needs, when no bound use case has it.
    public static FeatureMissing findMissingDependency(CameraFeature feature, List useCases) {
        if (feature.requires == null) {
            return null;
        }
        for (Object useCase : useCases) {
            if (UseCaseTypes.typeOf((CameraUseCase) useCase) == feature.requires) {
                return null;
            }
        }
        return new FeatureMissing(feature.requires.name(), feature);
    }

    public Object resolve(FeatureSessionConfig config, List preferred, int from, List chosen) {
        LinkedHashSet features = new LinkedHashSet<>(config.requiredFeatures);
        features.addAll(chosen);
        for (int i = from; i < preferred.size(); i++) {
            features.add(preferred.get(i));
        }
        return new GroupResolved(new FeatureGroup(features));
    }
}
