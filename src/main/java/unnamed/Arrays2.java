/*
 * Builds lists from arrays and single values: listOf is a fixed-size view over the array,
 * arrayListOf and toList are new ArrayList copies, singletonList holds one value. ListUtil and
 * ArrayHelpers are this class under other names.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

public class Arrays2 {
    /** A fixed-size list over items, or the shared empty list when there are none. */
    @SafeVarargs
    @SuppressWarnings("unchecked")
    public static <T> List<T> listOf(T... items) {
        return items.length > 0 ? Arrays.asList(items) : (List<T>) EmptyLists.INSTANCE;
    }

    public static <T> List<T> asList(T[] items) {
        return listOf(items);
    }

    /** An immutable list holding only item. */
    public static <T> List<T> singletonList(T item) {
        return Collections.singletonList(item);
    }

    /** A new ArrayList holding items in order. */
    @SafeVarargs
    public static <T> ArrayList<T> arrayListOf(T... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    @SafeVarargs
    public static <T> ArrayList<T> e(T... items) {
        return arrayListOf(items);
    }

    /** A new ArrayList copy of items. */
    public static <T> List<T> toList(T[] items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    /**
     * Joins the bytes as CollectionUtils.joinToString does, each through transform; defaults has
     * the same bits (1 separator, 32 transform).
     */
    public static String joinToString(byte[] bytes, CharSequence separator, Function<? super Byte, ? extends CharSequence> transform, int defaults) {
        ArrayList<Byte> boxed = new ArrayList<>(bytes.length);
        for (byte b : bytes) {
            boxed.add(b);
        }
        return CollectionUtils.joinToString(boxed, separator, null, null, transform, defaults);
    }

    /** Ends a list that was filled in place and hands it on; the list itself is returned. */
    public static <L extends List<?>> L build(L builder) {
        return builder;
    }
}
