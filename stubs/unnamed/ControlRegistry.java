/*
 * Stand-in for CameraX camera-pipe integration's registry of camera controls.
 */
package unnamed;

public class ControlRegistry {
}
