/*
 * MathUtil's clamping under its shrunk name (Kotlin's RangesKt): c for ints, a for doubles.
 */
package unnamed;

public final class cj4 {
    public static int c(int value, int min, int max) {
        return MathUtil.coerceIn(value, min, max);
    }

    public static double a(double value, double min, double max) {
        return MathUtil.coerceIn(value, min, max);
    }
}
