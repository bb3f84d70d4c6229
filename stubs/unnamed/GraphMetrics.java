/*
 * Stand-in for CameraX camera-pipe's graph metrics.
 */
package unnamed;

public class GraphMetrics {
}
