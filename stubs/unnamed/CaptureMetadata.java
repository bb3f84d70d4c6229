/*
 * Stands in for CameraX's ImageCapture.Metadata: whether the picture is mirrored, as a front
 * camera's is.
 */
package unnamed;

public final class CaptureMetadata {
    public boolean frontCamera;

    public CaptureMetadata(int kind) {
    }
}
