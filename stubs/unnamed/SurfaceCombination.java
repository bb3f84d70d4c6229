/*
 * Stands in for CameraX's SurfaceCombination: the streams that a camera can run together.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class SurfaceCombination {
    public final List<SurfaceConfigFactory> configs = new ArrayList<>();

    public boolean add(SurfaceConfigFactory config) {
        return configs.add(config);
    }

    @Override
    public String toString() {
        return "SurfaceCombination" + configs;
    }
}
