/*
 * Stand-in for CameraX camera-pipe integration's exposure compensation control.
 */
package unnamed;

public class ExposureControl {
    public final ExposureRequest request;

    public ExposureControl(ExposureRequest request) {
        this.request = request;
    }
}
