/*
 * Stand-in for CameraX camera-pipe integration's CameraConfig: the id of the camera.
 */
package unnamed;

public class CameraConfig {
    public final String cameraId;

    public CameraConfig(String cameraId) {
        this.cameraId = cameraId;
    }
}
