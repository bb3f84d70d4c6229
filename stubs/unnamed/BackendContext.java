/*
 * Stand-in for CameraX camera-pipe's camera backend context.
 */
package unnamed;

public class BackendContext {
}
