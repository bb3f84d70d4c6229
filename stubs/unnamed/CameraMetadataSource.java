/*
 * Stand-in for CameraX camera-pipe's camera metadata lookup (the pipe's cameras and a backend's
 * metadata cache): a camera's characteristics from the platform CameraManager.
 */
package unnamed;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;

public final class CameraMetadataSource {
    public final CameraManager manager;

    public CameraMetadataSource(CameraManager manager) {
        this.manager = manager;
    }

    public static CameraMetadata load(CameraMetadataSource source, String cameraId) {
        return source.metadataFor(cameraId);
    }

    /** A camera that the system keeps closed (disabled, or Do Not Disturb) throws DoNotDisturbException. */
    public CameraMetadata metadataFor(String cameraId) {
        try {
            return new CameraMetadataImpl(manager.getCameraCharacteristics(cameraId));
        } catch (CameraAccessException e) {
            throw new DoNotDisturbException("Camera " + cameraId + " cannot be reached", e);
        }
    }
}
