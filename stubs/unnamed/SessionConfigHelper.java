/*
 * Stand-in for CameraX camera-pipe integration's session configuration helper for one camera.
 */
package unnamed;

public class SessionConfigHelper {
    public final CameraConfig config;

    public SessionConfigHelper(CameraConfig config) {
        this.config = config;
    }
}
