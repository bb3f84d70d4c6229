/*
 * Stands in for CameraX's ImageCapture.Builder: the options of a still-capture use case.
 */
package unnamed;

public final class ImageCaptureBuilder {
    public final MutableOptions options = MutableOptions.create();

    public ImageCaptureBuilder(int kind) {
    }

    public ImageCaptureUseCase build() {
        return new ImageCaptureUseCase(OptionBundle.from(options));
    }
}
