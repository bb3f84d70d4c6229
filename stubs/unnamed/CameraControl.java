/*
 * Stands in for CameraX's CameraControl.
 */
package unnamed;

public interface CameraControl {
}
