/*
 * Stands in for Guava's Ordering: a Comparator that orderings such as CompoundOrdering extend.
 */
package unnamed;

import java.util.Comparator;

public abstract class BaseOrdering implements Comparator {
    public final int kind;

    public BaseOrdering(int kind) {
        this.kind = kind;
    }
}
