/*
 * Checks under its shrunk name (Guava's Preconditions): e and h checkArgument, q checkState,
 * n checkPositionIndexes.
 */
package unnamed;

public final class pi4 {
    public static void e(boolean expression) {
        Checks.checkArgument(expression);
    }

    public static void h(boolean expression, String template, Object value) {
        Checks.checkArgument(expression, template, value);
    }

    public static void q(boolean expression) {
        Checks.checkState(expression);
    }

    public static void n(int start, int end, int size) {
        Checks.checkPositionIndexes(start, end, size);
    }
}
