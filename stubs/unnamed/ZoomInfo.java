/*
 * Stands in for CameraX's ZoomState: the zoom ratio in use and the range the camera allows.
 */
package unnamed;

public final class ZoomInfo {
    public final float zoomRatio;
    public final float minZoomRatio;
    public final float maxZoomRatio;

    public ZoomInfo(float zoomRatio, float minZoomRatio, float maxZoomRatio) {
        this.zoomRatio = zoomRatio;
        this.minZoomRatio = minZoomRatio;
        this.maxZoomRatio = maxZoomRatio;
    }
}
