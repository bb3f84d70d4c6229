/*
 * Stand-in for CameraX camera-pipe's context of one camera graph.
 */
package unnamed;

public class GraphContext {
}
