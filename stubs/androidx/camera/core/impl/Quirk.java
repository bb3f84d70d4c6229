/*
 * Stand-in for CameraX's androidx.camera.core.impl.Quirk: the marker of a device or camera quirk.
 */
package androidx.camera.core.impl;

public interface Quirk {
}
