/*
 * CollectionUtils under its shrunk name (Kotlin's MutableCollections): k is removeAll.
 */
package unnamed;

import java.util.List;
import java.util.function.Predicate;

public final class m10 {
    public static <T> boolean k(List<T> list, Predicate<? super T> predicate) {
        return CollectionUtils.removeAll(list, predicate);
    }
}
