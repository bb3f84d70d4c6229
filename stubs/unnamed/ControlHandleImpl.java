/*
 * Stands in for CameraX's camera2 CameraControl: zoom, torch, and focus and metering on regions,
 * kept in a CameraRequestSettings and put on the camera's repeating request.
 */
package unnamed;

import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.MeteringRectangle;

import java.util.ArrayList;
import java.util.List;

public final class ControlHandleImpl implements ControlHandle {
    /** Leaves every argument of CameraRequestSettings.update but the ones a call names. */
    private static final int KEEP_ALL = 0x3ff;

    public final CameraImpl camera;
    public final CameraRequestSettings settings = new CameraRequestSettings();

    public ControlHandleImpl(CameraImpl camera) {
        this.camera = camera;
    }

    public void setZoomRatio(float ratio) {
        ZoomInfo current = (ZoomInfo) camera.zoomState.getValue();
        float clamped = Math.max(current.minZoomRatio, Math.min(ratio, current.maxZoomRatio));
        camera.zoomState.postValue(new ZoomInfo(clamped, current.minZoomRatio, current.maxZoomRatio));
        camera.applyRepeating();
    }

    public void enableTorch(boolean on) {
        // The torch needs auto-exposure on; flash mode torch lights it, off puts it out.
        CameraRequestSettings.update(settings, AeMode.ON, null, null, on ? FlashMode.TORCH : FlashMode.OFF,
                null, null, null, null, null, null, KEEP_ALL & ~(1 | 8));
        camera.applyRepeating();
    }

    public void startFocusAndMetering(MeteringAction action) {
        List af = regions(action.afPoints);
        List ae = regions(action.aePoints);
        List awb = regions(action.awbPoints);
        int keep = KEEP_ALL & ~(2 | 0x10 | 0x20 | 0x40);
        CameraRequestSettings.update(settings, null, af.isEmpty() ? null : AfMode.AUTO, null, null,
                ae, af, awb, null, null, null, keep);
        camera.applyRepeating();
    }

    /** Each point as a metering rectangle of its share of the sensor's active array. */
    private List regions(List<FocusPoint> points) {
        ArrayList<MeteringRectangle> rects = new ArrayList<>();
        Rect active = camera.characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        int width = active != null ? active.width() : 1000;
        int height = active != null ? active.height() : 1000;
        for (FocusPoint point : points) {
            int halfW = Math.max(1, (int) (width * point.size / 2));
            int halfH = Math.max(1, (int) (height * point.size / 2));
            int cx = Math.round(point.x * width);
            int cy = Math.round(point.y * height);
            int left = Math.max(0, cx - halfW);
            int top = Math.max(0, cy - halfH);
            int right = Math.min(width, cx + halfW);
            int bottom = Math.min(height, cy + halfH);
            rects.add(new MeteringRectangle(left, top, Math.max(1, right - left), Math.max(1, bottom - top),
                    MeteringRectangle.METERING_WEIGHT_MAX));
        }
        return rects;
    }
}
