/*
 * Arrays2 under the name that MainActivity, CameraRecorderChannel and SwitchSupplier use, with an
 * index look-up in an array and the array and set copies of CollectionUtils and SetUtils.
 */
package unnamed;

import java.util.Collection;
import java.util.Set;

public final class ArrayHelpers extends Arrays2 {
    /** The index of the first element equal to element (null matching null), or -1. */
    public static <T> int indexOf(T[] items, T element) {
        for (int i = 0; i < items.length; i++) {
            if (Equality.areEqual(items[i], element)) {
                return i;
            }
        }
        return -1;
    }

    public static long[] toLongArray(Collection<? extends Number> numbers) {
        return CollectionUtils.toLongArray(numbers);
    }

    @SafeVarargs
    public static <T> Set<T> toSet(T... items) {
        return SetUtils.setOf(items);
    }
}
