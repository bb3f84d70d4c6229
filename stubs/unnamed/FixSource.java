/*
 * Stands in for CameraX's source of the device's backported fixes (the system property that
 * SwitchSupplier kind 17 reads).
 */
package unnamed;

public interface FixSource {
}
