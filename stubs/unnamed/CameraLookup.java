/*
 * Stands in for CameraX camera-pipe's camera device lookup over the platform's CameraManager:
 * the metadata of a camera by id. A camera that Do Not Disturb mode keeps away is a
 * DoNotDisturbException.
 */
package unnamed;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;

public final class CameraLookup {
    public final CameraManager manager;

    public CameraLookup(CameraManager manager) {
        this.manager = manager;
    }

    public static CameraInfo characteristicsOf(CameraLookup cameras, String id) {
        try {
            return new CameraInfoImpl(cameras.manager.getCameraCharacteristics(id));
        } catch (CameraAccessException e) {
            if (e.getReason() == CameraAccessException.CAMERA_DISABLED) {
                throw new DoNotDisturbException("camera " + id + " is not available", e);
            }
            throw new IllegalStateException(e);
        }
    }
}
