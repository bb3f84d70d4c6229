/*
 * Stands in for CameraX's stream use case constants: DEFAULT_USAGE is camera2's default stream
 * use case (0).
 */
package unnamed;

public final class SurfaceConfigs {
    public static final long DEFAULT_USAGE = 0L;

    private SurfaceConfigs() {
    }
}
