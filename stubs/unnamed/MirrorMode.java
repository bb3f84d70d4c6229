/*
 * Stands in for CameraX camera-pipe's MirrorMode value: the camera2 mirror mode in value; the
 * static toStringImpl gives a value's text.
 */
package unnamed;

public final class MirrorMode {
    public final int value;

    public MirrorMode(int a) {
        this.value = a;
    }

    public static String toStringImpl(int value) {
        return "MirrorMode(value=" + value + ")";
    }

    @Override
    public String toString() {
        return toStringImpl(value);
    }
}
