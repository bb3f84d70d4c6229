/*
 * Stand-in for Guava's Splitter.Strategy; kind 23 splits where the matcher matches one character.
 */
package unnamed;

public final class SplitStrategy {
    public final int kind;
    public final BaseCharMatcher matcher;

    public SplitStrategy(int kind, BaseCharMatcher matcher) {
        this.kind = kind;
        this.matcher = matcher;
    }

    /** The index of the next separator at or after start, or -1. */
    public int separatorStart(CharSequence sequence, int start) {
        for (int i = start; i < sequence.length(); i++) {
            if (matcher.matches(sequence.charAt(i))) {
                return i;
            }
        }
        return -1;
    }

    public int separatorEnd(int separatorPosition) {
        return separatorPosition + 1;
    }
}
