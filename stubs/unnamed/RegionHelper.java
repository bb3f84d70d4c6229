/*
 * Stand-in for CameraX camera-pipe integration's helper that maps metering regions onto one camera.
 */
package unnamed;

public class RegionHelper {
    public final CameraProperties properties;

    public RegionHelper(CameraProperties properties) {
        this.properties = properties;
    }
}
