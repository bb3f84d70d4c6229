/*
 * Precondition checks: a false argument check throws IllegalArgumentException, a false state
 * check IllegalStateException, an index range outside the size IndexOutOfBoundsException.
 * Conditions and CheckUtil are this class under other names.
 */
package unnamed;

public class Checks {
    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkArgument(String message, boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }

    /** A false expression throws with template's first "%s" replaced by value. */
    public static void checkArgument(boolean expression, String template, Object value) {
        if (!expression) {
            throw new IllegalArgumentException(template.replaceFirst("%s", java.util.regex.Matcher.quoteReplacement(String.valueOf(value))));
        }
    }

    public static void checkArgument(int value, String template, boolean expression) {
        checkArgument(expression, template, value);
    }

    public static void checkFormatted(int value, String template, boolean expression) {
        checkArgument(expression, template, value);
    }

    /** Throws IllegalArgumentException with message, for a requirement already found false. */
    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    public static void checkState(String message, boolean expression) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }

    /** Throws unless 0 <= start <= end <= size. */
    public static void checkPositionIndexes(int start, int end, int size) {
        if (start < 0 || end < start || end > size) {
            throw new IndexOutOfBoundsException("start " + start + ", end " + end + ", size " + size);
        }
    }
}
