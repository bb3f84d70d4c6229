/*
 * Stand-in for CameraX's camera availability callback: a platform AvailabilityCallback that the
 * camera watcher registers and later unregisters.
 */
package unnamed;

import android.hardware.camera2.CameraManager;

public class CameraAvailabilityCallback extends CameraManager.AvailabilityCallback {
}
