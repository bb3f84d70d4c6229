/*
 * Stand-in for CameraX camera-pipe's CameraGraph.Config: the camera, the session mode (2 extension)
 * and the request listeners every request gets.
 */
package unnamed;

import java.util.List;

public class GraphConfig {
    public final String cameraId;
    public final int sessionMode;
    public final List defaultListeners;

    public GraphConfig(String cameraId, int sessionMode, List defaultListeners) {
        this.cameraId = cameraId;
        this.sessionMode = sessionMode;
        this.defaultListeners = defaultListeners;
    }
}
