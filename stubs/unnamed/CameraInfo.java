/*
 * Stands in for CameraX camera-pipe's camera metadata: what a camera's characteristics say.
 */
package unnamed;

public interface CameraInfo {
}
