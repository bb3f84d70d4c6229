/*
 * Stands in for CameraX's ImageCaptureConfig options: the capture mode (0 quality first, 1 latency
 * first).
 */
package unnamed;

public final class ImageCaptureOptions {
    public static final OptionKey CAPTURE_MODE = new OptionKey("camerax.core.imageCapture.captureMode", Integer.class);

    private ImageCaptureOptions() {
    }
}
