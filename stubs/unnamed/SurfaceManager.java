/*
 * Stand-in for CameraX camera-pipe integration's manager of use-case surfaces.
 */
package unnamed;

public class SurfaceManager {
}
