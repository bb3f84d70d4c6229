/*
 * Stands in for CameraX camera-pipe's DynamicRangeProfile value: the camera2 dynamic range profile
 * in value; the static toStringImpl gives a value's text.
 */
package unnamed;

public final class DynamicRangeProfile {
    public final long value;

    public DynamicRangeProfile(long a) {
        this.value = a;
    }

    public static String toStringImpl(long value) {
        return "DynamicRangeProfile(value=" + value + ")";
    }

    @Override
    public String toString() {
        return toStringImpl(value);
    }
}
