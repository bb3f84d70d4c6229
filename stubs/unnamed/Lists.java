/*
 * Stand-in for Guava's list helpers (Iterables.getLast, Lists.newArrayList, Lists.transform).
 */
package unnamed;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public final class Lists {
    private Lists() {
    }

    /** A new ArrayList holding the items in order (Lists.newArrayList). */
    @SafeVarargs
    public static <T> ArrayList<T> arrayListOf(T... items) {
        return Arrays2.arrayListOf(items);
    }

    /** The last element; an empty list throws NoSuchElementException (Iterables.getLast). */
    public static Object last(List list) {
        return ListUtil.last(list);
    }

    /** A view of list with function applied to each item as it is read (Lists.transform). */
    public static List transform(final List list, final ResultMapper function) {
        return new AbstractList() {
            @Override
            public Object get(int index) {
                return function.apply(list.get(index));
            }

            @Override
            public int size() {
                return list.size();
            }
        };
    }
}
