/*
 * Stand-in for CameraX camera-pipe's camera availability listener: a platform AvailabilityCallback
 * that the camera's watcher registers and later unregisters.
 */
package unnamed;

import android.hardware.camera2.CameraManager;

public class CameraAvailabilityListener extends CameraManager.AvailabilityCallback {
}
