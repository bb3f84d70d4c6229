/*
 * Stands in for Guava's ImmutableList (shrunk to je1): a list that cannot be changed.
 */
package unnamed;

import java.util.AbstractList;
import java.util.Collection;

public abstract class je1<E> extends AbstractList<E> {
    /** An unchangeable copy of elements, in their order (ImmutableList.copyOf). */
    public static je1 k(Collection elements) {
        Object[] copy = elements.toArray();
        return new je1() {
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
