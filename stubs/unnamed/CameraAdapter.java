/*
 * Stand-in for CameraX camera-pipe integration's camera control as CameraX sees it.
 */
package unnamed;

public interface CameraAdapter {
}
