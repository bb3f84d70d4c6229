/*
 * Stands in for CameraX's Camera and its camera control.
 */
package unnamed;

public class Camera {
    private final CameraControlImpl control = new CameraControlImpl();

    public CameraControl getCameraControl() {
        return control;
    }
}
