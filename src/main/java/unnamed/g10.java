/*
 * CollectionUtils under its shrunk name (Kotlin's CollectionsKt): v joinToString, o drop,
 * C sorted, G toList, L toSet, t intersect, z plus.
 */
package unnamed;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

public final class g10 {
    public static <T> String v(Iterable<? extends T> items, CharSequence separator, CharSequence prefix,
                               CharSequence postfix, Function<? super T, ? extends CharSequence> transform, int defaults) {
        return CollectionUtils.joinToString(items, separator, prefix, postfix, transform, defaults);
    }

    public static <T> List<T> o(int count, Iterable<? extends T> items) {
        return CollectionUtils.drop(count, items);
    }

    public static <T> List<T> C(Iterable<? extends T> items, Comparator<? super T> comparator) {
        return CollectionUtils.sorted(items, comparator);
    }

    public static <T> List<T> G(Iterable<? extends T> items) {
        return CollectionUtils.toList(items);
    }

    public static <T> Set<T> L(Iterable<? extends T> items) {
        return CollectionUtils.toSet(items);
    }

    public static <T> Set<T> t(Iterable<? extends T> first, Iterable<?> second) {
        return CollectionUtils.intersect(first, second);
    }

    public static <T> List<T> z(Collection<? extends T> first, Iterable<? extends T> second) {
        return CollectionUtils.plus(first, second);
    }
}
