/*
 * Stands in for CameraX's CameraControl: what the app may change on a bound camera.
 */
package unnamed;

public interface ControlHandle {
}
