/*
 * Stands in for Guava's ImmutableList: a list that cannot be changed.
 */
package unnamed;

import java.util.AbstractList;
import java.util.Collection;

public abstract class ImmutableList<E> extends AbstractList<E> {
    /** An unchangeable copy of elements, in their order (ImmutableList.copyOf). */
    public static ImmutableList copyOf(Collection elements) {
        Object[] copy = elements.toArray();
        return new ImmutableList() {
            @Override
            public Object get(int index) {
                return copy[index];
            }

            @Override
            public int size() {
                return copy.length;
            }
        };
    }
}
