/*
 * Array copies and fixed sets: range copies with a bounds check, copies within or between arrays
 * (System.arraycopy, so overlapping ranges are safe), byte array concatenation and sets built from
 * arrays in their order.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class SetUtils {
    /** A new LinkedHashSet of items in array order, duplicates dropped. */
    @SafeVarargs
    public static <T> Set<T> setOf(T... items) {
        LinkedHashSet<T> set = new LinkedHashSet<>(MapUtils.mapCapacity(items.length));
        Collections.addAll(set, items);
        return set;
    }

    /** bytes[from, to) as a new array; to beyond the length throws IndexOutOfBoundsException. */
    public static byte[] copyOfRange(byte[] bytes, int from, int to) {
        checkRangeEnd(to, bytes.length);
        return Arrays.copyOfRange(bytes, from, to);
    }

    /** values[from, to) as a new array; to beyond the length throws IndexOutOfBoundsException. */
    public static <T> T[] copyOfRangeObjects(T[] values, int from, int to) {
        checkRangeEnd(to, values.length);
        return Arrays.copyOfRange(values, from, to);
    }

    private static void checkRangeEnd(int to, int size) {
        if (to > size) {
            throw new IndexOutOfBoundsException("toIndex (" + to + ") is greater than size (" + size + ").");
        }
    }

    /** first followed by second, as a new array. */
    public static byte[] plus(byte[] first, byte[] second) {
        byte[] result = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    /** Copies source[start, end) into destination from offset on; returns destination. */
    public static int[] copyInts(int offset, int start, int end, int[] source, int[] destination) {
        System.arraycopy(source, start, destination, offset, end - start);
        return destination;
    }

    /** Copies source[start, end) into destination from offset on; returns destination. */
    public static Object[] copyObjects(int offset, int start, int end, Object[] source, Object[] destination) {
        System.arraycopy(source, start, destination, offset, end - start);
        return destination;
    }

    /**
     * Copies source[0, end) into destination from offset on. defaults is the defaults mask of the
     * copy (2 offset, 4 start index), here always with the start index at 0.
     */
    public static Object[] copyObjectsFrom(int offset, int end, int defaults, Object[] source, Object[] destination) {
        return copyObjects((defaults & 2) != 0 ? 0 : offset, 0, end, source, destination);
    }
}
