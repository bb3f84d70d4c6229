/*
 * Stand-in for CameraX's CrashWhenTakingPhotoWithAutoFlashAEModeQuirk: the device crashes taking a photo with the auto-flash AE mode. It is looked up by its class.
 */
package androidx.camera.camera2.compat.quirk;

import androidx.camera.core.impl.Quirk;

public final class CrashWhenTakingPhotoWithAutoFlashAEModeQuirk implements Quirk {
}
