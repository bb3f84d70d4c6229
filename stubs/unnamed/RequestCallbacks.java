/*
 * Stand-in for CameraX camera-pipe integration's holder of capture request callbacks.
 */
package unnamed;

public class RequestCallbacks {
}
