/*
 * Stand-in for CameraX camera-pipe's monitor of camera availability.
 */
package unnamed;

public class CameraStatusMonitor {
}
