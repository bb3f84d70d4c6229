/*
 * Stand-in for CameraX camera-pipe's Request.Listener.
 */
package unnamed;

public interface RequestListener {
}
