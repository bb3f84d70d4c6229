/*
 * Stand-in for CameraX camera-pipe integration's holder of the capture session state.
 */
package unnamed;

public class SessionStateHolder {
}
