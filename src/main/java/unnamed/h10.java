/*
 * Arrays2 under its shrunk name (Kotlin's CollectionsKt list builders): d is listOf, c a list of
 * one, e (inherited) arrayListOf.
 */
package unnamed;

import java.util.List;

public final class h10 extends Arrays2 {
    @SafeVarargs
    public static <T> List<T> d(T... items) {
        return listOf(items);
    }

    public static <T> List<T> c(T item) {
        return singletonList(item);
    }
}
