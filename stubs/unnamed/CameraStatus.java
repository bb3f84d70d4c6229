/*
 * Stands in for CameraX camera-pipe's CameraState: the state a camera device is in (open, closing,
 * closed), of which CameraStateOpen is one.
 */
package unnamed;

public abstract class CameraStatus {
}
