/*
 * Stand-in for media3's Util: shared constants and number helpers.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class MediaUtil {
    public static final byte[] EMPTY_BYTE_ARRAY = new byte[0];
    public static final String TAG = "Util";

    private MediaUtil() {
    }

    /** value * multiplier / divisor, rounded by mode, without overflowing on the way. */
    public static long scale(long value, long multiplier, long divisor, RoundingMode mode) {
        return new BigDecimal(value).multiply(new BigDecimal(multiplier)).divide(new BigDecimal(divisor), 0, mode).longValue();
    }

    /**
     * The index of the last element of the sorted array that is not above value; with
     * stayInBounds 0 instead of -1 when every element is above it.
     */
    public static int binarySearchFloor(long[] array, long value, boolean stayInBounds) {
        int low = 0;
        int high = array.length - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            if (array[mid] <= value) {
                low = mid + 1;
            } else {
                high = mid - 1;
            }
        }
        return stayInBounds ? Math.max(0, high) : high;
    }

    /** The shortest text for i, in base 36, as media3 writes its bundle keys. */
    public static String toRadixString(int i) {
        return Integer.toString(i, 36);
    }

    public static String[] keysOf(int... values) {
        String[] keys = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            keys[i] = toRadixString(values[i]);
        }
        return keys;
    }
}
