/*
 * Stands in for CameraX's ImageInfo: a() is the frame's rotation in degrees.
 */
package unnamed;

public class ImageInfo {
    private final int rotationDegrees;

    public ImageInfo(int rotationDegrees) {
        this.rotationDegrees = rotationDegrees;
    }

    public int a() {
        return rotationDegrees;
    }
}
