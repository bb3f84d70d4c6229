/*
 * Stand-in for CameraX's PixelJpegRSupportedQuirk: the device's JPEG_R output must not be offered.
 * It is looked up by its class.
 */
package androidx.camera.camera2.compat.quirk;

import androidx.camera.core.impl.Quirk;

public final class PixelJpegRSupportedQuirk implements Quirk {
}
