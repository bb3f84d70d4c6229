/*
 * Stand-in for CameraX's AfRegionFlipHorizontallyQuirk: the focus regions of the camera must be flipped horizontally. It is looked up by its class.
 */
package androidx.camera.camera2.compat.quirk;

import androidx.camera.core.impl.Quirk;

public final class AfRegionFlipHorizontallyQuirk implements Quirk {
}
