/*
 * Stand-in for CameraX camera-pipe's graph state holder.
 */
package unnamed;

public class StateHolder {
}
