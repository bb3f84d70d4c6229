/*
 * Stand-in for CameraX's ImageCaptureFailWithAutoFlashQuirk: image capture fails with auto flash on the camera. It is looked up by its class.
 */
package androidx.camera.camera2.compat.quirk;

import androidx.camera.core.impl.Quirk;

public final class ImageCaptureFailWithAutoFlashQuirk implements Quirk {
}
