/*
 * Stand-in for CameraX camera2's DeviceQuirks: the quirks of the device as a whole. The stand-in
 * device has none.
 */
package unnamed;

public final class DeviceQuirks {
    private static final QuirkList QUIRKS = new QuirkList();

    private DeviceQuirks() {
    }

    public static QuirkList all() {
        return QUIRKS;
    }
}
