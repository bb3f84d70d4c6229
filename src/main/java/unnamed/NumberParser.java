/*
 * Parses decimal integers, with an optional leading '+' or '-', and decimal or floating-point
 * numbers as Double.valueOf reads them, into boxed numbers; text that is not such a number or does
 * not fit gives null.
 */
package unnamed;

public final class NumberParser {
    public static Integer toIntOrNull(String text) {
        try {
            return Integer.valueOf(text, 10);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static Long toLongOrNull(String text) {
        try {
            return Long.valueOf(text, 10);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static Double toDoubleOrNull(String text) {
        try {
            return Double.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static Long parse(String text) {
        return toLongOrNull(text);
    }

    public static Long parseLong(String text) {
        return toLongOrNull(text);
    }
}
