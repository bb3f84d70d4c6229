/*
 * Stands in for CameraX's MeteringPoint: a spot on the camera's image (0 to 1 on each axis) and
 * the share of the image around it that focus and metering look at.
 */
package unnamed;

public final class FocusPoint {
    public float x;
    public float y;
    public float size = 0.15f;
}
