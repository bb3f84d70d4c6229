/*
 * Stands in for CameraX's ImageCapture: the still-capture use case.
 */
package unnamed;

public class ImageCaptureUseCase extends CameraUseCase {
    public static final ImageCaptureSettings DEFAULT_CONFIG = new ImageCaptureSettings();
}
