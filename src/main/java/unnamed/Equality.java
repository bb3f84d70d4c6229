/*
 * Null-safe equality (two nulls are equal, otherwise equals decides) and the stack trace trimming
 * used before a helper throws. Intrinsics is this class under another name.
 */
package unnamed;

import java.util.Arrays;

public class Equality {
    /** True when both are null or first.equals(second). */
    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    public static boolean equal(Object first, Object second) {
        return areEqual(first, second);
    }

    public static boolean a(Object first, Object second) {
        return areEqual(first, second);
    }

    /**
     * Drops the frames up to and including the last one of className, so the trace starts at the
     * caller of that class. A trace without such a frame stays as it is.
     */
    public static <T extends Throwable> T sanitizeStackTrace(T error, String className) {
        StackTraceElement[] trace = error.getStackTrace();
        int last = -1;
        for (int i = 0; i < trace.length; i++) {
            if (className.equals(trace[i].getClassName())) {
                last = i;
            }
        }
        error.setStackTrace(Arrays.copyOfRange(trace, last + 1, trace.length));
        return error;
    }
}
