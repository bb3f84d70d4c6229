/*
 * Array helpers under their shrunk name (Kotlin's ArraysKt): s toList, i copyOfRange, n joinToString
 * of a byte array.
 */
package unnamed;

import java.util.List;
import java.util.function.Function;

public final class q8 {
    public static <T> List<T> s(T[] items) {
        return Arrays2.toList(items);
    }

    public static <T> T[] i(T[] items, int from, int to) {
        return SetUtils.copyOfRangeObjects(items, from, to);
    }

    public static String n(byte[] bytes, CharSequence separator, Function<? super Byte, ? extends CharSequence> transform, int defaults) {
        return Arrays2.joinToString(bytes, separator, transform, defaults);
    }
}
