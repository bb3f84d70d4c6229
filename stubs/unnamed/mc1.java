/*
 * Stands in for CameraX's ImageInfo (shrunk to mc1): a() is the frame's rotation in degrees.
 */
package unnamed;

public class mc1 {
    private final int rotationDegrees;

    public mc1(int rotationDegrees) {
        this.rotationDegrees = rotationDegrees;
    }

    public int a() {
        return rotationDegrees;
    }
}
