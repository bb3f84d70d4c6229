/*
 * Small text builders: three- and five-part concatenation, the first part of a generated
 * toString, one step of a generated hashCode, and a warning with a number appended.
 */
package unnamed;

import android.util.Log;

public final class Strings {
    /** first + second + third; a null part reads "null". */
    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    /** prefix + value + suffix, as a string template puts a number between two texts. */
    public static String concat(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    /** The five parts in order; a null part reads "null". */
    public static String concat(String first, String second, String third, String fourth, String fifth) {
        return first + second + third + fourth + fifth;
    }

    public static String join(String first, String second, String third) {
        return concat(first, second, third);
    }

    /** A StringBuilder that holds the five parts in order, for the caller to go on appending. */
    public static StringBuilder q(String first, String second, String third, String fourth, String fifth) {
        StringBuilder builder = new StringBuilder(first);
        return builder.append(second).append(third).append(fourth).append(fifth);
    }

    /** One hashCode step: (hash + value's hash code, 0 for null) * multiplier. */
    public static int b(int hash, int multiplier, Object value) {
        return (hash + (value == null ? 0 : value.hashCode())) * multiplier;
    }

    /** Logs message + value as a warning under tag. */
    public static void warn(int value, String message, String tag) {
        Log.w(tag, message + value);
    }
}
