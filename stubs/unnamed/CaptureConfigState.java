/*
 * Stand-in for CameraX camera-pipe integration's capture configuration state.
 */
package unnamed;

public class CaptureConfigState {
}
