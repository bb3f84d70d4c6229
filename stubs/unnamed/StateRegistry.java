/*
 * Stand-in for CameraX camera-pipe integration's registry of camera states.
 */
package unnamed;

public class StateRegistry {
}
