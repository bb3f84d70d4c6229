/*
 * Stands in for CameraX's camera control implementation; the zoom ratio is kept at 1 or more.
 */
package unnamed;

public class CameraControlImpl implements CameraControl {
    public float zoomRatio = 1.0F;

    public void setZoomRatio(float ratio) {
        zoomRatio = Math.max(1.0F, ratio);
    }
}
