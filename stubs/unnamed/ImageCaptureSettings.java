/*
 * Stands in for CameraX's ImageCapture.Defaults: the still-capture use case's default
 * configuration.
 */
package unnamed;

public final class ImageCaptureSettings {
}
