/*
 * Stand-in for CameraX camera-pipe's time source of frame timestamps.
 */
package unnamed;

public class TimeSource {
}
