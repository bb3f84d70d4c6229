/*
 * Stand-in for Guava's Splitter.SplittingIterator: the pieces of a sequence between separators.
 * The splitter (ComponentProvider kind 19) holds the trimming matcher in payload and the piece
 * limit in count; the last allowed piece takes the rest of the sequence.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class SplittingIterator implements Iterator {
    private final SplitStrategy strategy;
    private final BaseCharMatcher trimmer;
    private final CharSequence sequence;
    private int limit;
    private int offset;
    private String next;

    public SplittingIterator(SplitStrategy strategy, ComponentProvider splitter, CharSequence sequence) {
        this.strategy = strategy;
        this.trimmer = (BaseCharMatcher) splitter.payload;
        this.limit = splitter.count;
        this.sequence = sequence;
    }

    @Override
    public boolean hasNext() {
        if (next == null && offset >= 0) {
            next = computeNext();
        }
        return next != null;
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        String piece = next;
        next = null;
        return piece;
    }

    /**
     * Unlike Guava's SplittingIterator, this stub has no omit-empty-strings setting, so it returns
     * every empty piece, and it does not step past a zero-length separator match.
     */
    private String computeNext() {
        int start = offset;
        int end;
        if (limit == 1) {
            end = sequence.length();
            offset = -1;
        } else {
            int separator = strategy.separatorStart(sequence, start);
            if (separator == -1) {
                end = sequence.length();
                offset = -1;
            } else {
                end = separator;
                offset = strategy.separatorEnd(separator);
            }
            limit--;
        }
        while (start < end && trimmer.matches(sequence.charAt(start))) {
            start++;
        }
        while (end > start && trimmer.matches(sequence.charAt(end - 1))) {
            end--;
        }
        return sequence.subSequence(start, end).toString();
    }
}
