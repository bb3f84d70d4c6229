/*
 * Stand-in for Guava's ImmutableList: a list fixed when it is made.
 */
package unnamed;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.RandomAccess;

public class FixedList extends AbstractList implements RandomAccess {
    public static final FixedListIterator EMPTY_ITERATOR = new FixedListIterator(new FixedList(new Object[0]), 0);

    private final Object[] items;
    /** The element count, as a field for callers that read it directly. */
    public final int size;

    FixedList(Object[] items) {
        this.items = items;
        this.size = items.length;
    }

    public static FixedList copyOf(Collection items) {
        if (items instanceof FixedList) {
            return (FixedList) items;
        }
        return new FixedList(items.toArray());
    }

    public static FixedList copyOf(Object[] items) {
        return new FixedList(items.clone());
    }

    /** A list of items sorted by comparator; equal items keep their order. */
    public static Effects sortedCopyOf(Comparator comparator, Collection items) {
        Object[] sorted = items.toArray();
        Arrays.sort(sorted, comparator);
        return new Effects(sorted);
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return size;
    }
}
