/*
 * Stand-in for CameraX camera-pipe integration's encoder profiles provider, aware of the camera's
 * quirks.
 */
package unnamed;

public class QuirkAwareProfileSource implements ProfileSource {
    public final String cameraId;
    public final QuirkList quirks;

    public QuirkAwareProfileSource(String cameraId, QuirkList quirks) {
        this.cameraId = cameraId;
        this.quirks = quirks;
    }
}
