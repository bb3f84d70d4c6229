/*
 * Stands in for CameraX's ImageInfo: the frame's rotation in degrees.
 */
package unnamed;

public class ImageInfo {
    private final int rotationDegrees;

    public ImageInfo(int rotationDegrees) {
        this.rotationDegrees = rotationDegrees;
    }

    public int getRotationDegrees() {
        return rotationDegrees;
    }
}
