/*
 * Stand-in for CameraX camera-pipe's latch that waits for camera shutdown.
 */
package unnamed;

public class ShutdownLatch {
}
