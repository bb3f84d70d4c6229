/*
 * Stand-in for whether a camera-pipe feature is supported on the device.
 */
package unnamed;

public final class ModeSupport {
    public final boolean supported;

    public ModeSupport(boolean supported) {
        this.supported = supported;
    }

    public boolean isSupported() {
        return supported;
    }
}
