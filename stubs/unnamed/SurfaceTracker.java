/*
 * Stand-in for CameraX camera-pipe's tracker of surface use.
 */
package unnamed;

public class SurfaceTracker {
}
