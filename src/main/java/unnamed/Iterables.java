/*
 * Size hints for copies of an Iterable: a Collection's own size, otherwise the default given.
 * CollectionsKt and IterableHelpers are this class under other names.
 */
package unnamed;

import java.util.Collection;

public class Iterables {
    /** The size of a Collection, or fallback for any other Iterable. */
    public static int sizeOrDefault(Iterable<?> items, int fallback) {
        return items instanceof Collection ? ((Collection<?>) items).size() : fallback;
    }

    public static int collectionSizeOrDefault(Iterable<?> items, int fallback) {
        return sizeOrDefault(items, fallback);
    }

    public static int sizeOf(Iterable<?> items, int fallback) {
        return sizeOrDefault(items, fallback);
    }
}
