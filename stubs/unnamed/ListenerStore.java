/*
 * Stand-in for CameraX camera-pipe's store of listeners.
 */
package unnamed;

public class ListenerStore {
}
