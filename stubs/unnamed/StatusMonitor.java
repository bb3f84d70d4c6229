/*
 * Stand-in for CameraX camera-pipe's monitor of camera status.
 */
package unnamed;

public class StatusMonitor {
}
