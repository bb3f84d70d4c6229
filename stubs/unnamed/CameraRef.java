/*
 * Stands in for CameraX's CameraInternal: the camera that a use case is bound to.
 */
package unnamed;

public class CameraRef {
}
