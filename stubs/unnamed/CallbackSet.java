/*
 * Stand-in for CameraX camera-pipe's set of camera callbacks.
 */
package unnamed;

public class CallbackSet {
}
