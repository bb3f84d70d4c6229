/*
 * Stands in for CameraX's camera provider (ProcessCameraProvider), which CameraRecorderChannel
 * keeps as cameraProvider. Its members are the ones the cameras call.
 */
package unnamed;

public class CameraProviderHandle {
}
