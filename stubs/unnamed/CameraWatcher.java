/*
 * Stand-in for CameraX's camera availability watcher: the camera manager it watches.
 */
package unnamed;

import android.hardware.camera2.CameraManager;

public final class CameraWatcher {
    public final CameraManager cameraManager;

    public CameraWatcher(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }
}
