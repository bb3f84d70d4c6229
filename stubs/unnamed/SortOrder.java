/*
 * Stand-in for a Guava ordering: kind 11 is the natural order of Comparable items.
 */
package unnamed;

import java.util.Comparator;

public final class SortOrder implements Comparator {
    public final int kind;

    public SortOrder(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object left, Object right) {
        return ((Comparable) left).compareTo(right);
    }
}
