/*
 * Stands in for CameraX's Camera: g() is its camera control.
 */
package unnamed;

public class Camera {
    private final CameraControlImpl control = new CameraControlImpl();

    public CameraControl g() {
        return control;
    }
}
