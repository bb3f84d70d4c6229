/*
 * Stand-in for CameraX camera-pipe's holder of the graph's own request listener.
 */
package unnamed;

public class RequestListenerHolder implements RequestListener {
}
