/*
 * Stand-in for CameraX's TorchFlashRequiredFor3aUpdateQuirk: the camera needs the torch as flash for 3A updates. It is looked up by its class.
 */
package androidx.camera.camera2.compat.quirk;

import androidx.camera.core.impl.Quirk;

public final class TorchFlashRequiredFor3aUpdateQuirk implements Quirk {
}
