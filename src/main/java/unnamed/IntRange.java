/*
 * An IntProgression in steps of 1 from first to last, both included; until builds the one that
 * stops before its end, so until(0, 3) gives 0, 1, 2 and until(0, 0) nothing.
 */
package unnamed;

public final class IntRange extends IntProgression {
    public IntRange(int first, int last) {
        super(first, last, 1);
    }

    /** from up to but not including to. */
    public static IntRange until(int from, int to) {
        if (to <= Integer.MIN_VALUE) {
            return new IntRange(1, 0);
        }
        return new IntRange(from, to - 1);
    }
}
