/*
 * Stands in for CameraX camera-pipe's DynamicRangeProfile value: the camera2 dynamic range profile in a; the
 * static a gives a value's text.
 */
package unnamed;

public final class DynamicRangeProfile {
    public final long a;

    public DynamicRangeProfile(long a) {
        this.a = a;
    }

    public static String a(long value) {
        return "DynamicRangeProfile(value=" + value + ")";
    }

    @Override
    public String toString() {
        return a(a);
    }
}
