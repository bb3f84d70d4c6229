/*
 * Stand-in for CameraX camera-pipe integration's camera info as CameraX sees it.
 */
package unnamed;

public interface InfoAdapter {
}
