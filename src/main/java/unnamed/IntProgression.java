/*
 * A run of ints from first to last in steps of step (Kotlin's IntProgression): 0, 2 and step 1
 * give 0, 1, 2; a last before first (after it, for a negative step) gives an empty run. last is
 * the last value reached, so 0, 5 and step 2 give 0, 2, 4 with last 4. IntRange is the run in
 * steps of 1 that until builds.
 */
package unnamed;

import java.util.Iterator;

public class IntProgression implements Iterable<Integer> {
    public final int first;
    public final int last;
    public final int step;

    /** A zero step throws IllegalArgumentException. */
    public IntProgression(int first, int endInclusive, int step) {
        if (step == 0) {
            throw new IllegalArgumentException("Step must be non-zero.");
        }
        this.first = first;
        this.last = lastElement(first, endInclusive, step);
        this.step = step;
    }

    /** The last value from first towards end in steps of step that does not pass end. */
    private static int lastElement(int first, int end, int step) {
        long distance = step > 0 ? (long) end - first : (long) first - end;
        if (distance <= 0) {
            return end;
        }
        long stride = Math.abs((long) step);
        return (int) (step > 0 ? end - distance % stride : end + distance % stride);
    }

    public boolean isEmpty() {
        return step > 0 ? first > last : first < last;
    }

    @Override
    public Iterator<Integer> iterator() {
        return new IntProgressionIterator(first, last, step);
    }
}
