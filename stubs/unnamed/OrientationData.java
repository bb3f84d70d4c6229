/*
 * Stand-in for media3's Mp4OrientationData: the rotation of the video, in degrees.
 */
package unnamed;

public final class OrientationData {
    public final int orientation;

    public OrientationData(int orientation) {
        Checks.checkArgument(orientation == 0 || orientation == 90 || orientation == 180 || orientation == 270);
        this.orientation = orientation;
    }
}
