/*
 * Arrays2 under the name that list-building callers use, with the last and firstOrNull look-ups.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

public final class ListUtil extends Arrays2 {
    @SafeVarargs
    public static <T> List<T> of(T... items) {
        return listOf(items);
    }

    public static <T> List<T> listOfOne(T item) {
        return singletonList(item);
    }

    @SafeVarargs
    public static <T> ArrayList<T> toArrayList(T... items) {
        return arrayListOf(items);
    }

    public static <L extends List<?>> L wrap(L builder) {
        return build(builder);
    }

    public static <T> T firstOrNull(List<? extends T> list) {
        return CollectionUtils.firstOrNull(list);
    }

    /** The last element; an empty list throws NoSuchElementException. */
    public static <T> T last(List<? extends T> list) {
        if (list.isEmpty()) {
            throw new NoSuchElementException("List is empty.");
        }
        return list.get(list.size() - 1);
    }
}
