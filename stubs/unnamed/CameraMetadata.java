/*
 * Stand-in for CameraX camera-pipe's CameraMetadata: what a camera reports about itself.
 */
package unnamed;

public interface CameraMetadata {
}
