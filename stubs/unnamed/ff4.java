/*
 * Stands in for CameraX's Logger (shrunk to ff4).
 */
package unnamed;

import android.util.Log;

public final class ff4 {
    private ff4() {}

    /** Logs a debug message. */
    public static void a(String tag, String message) {
        Log.d(tag, message);
    }

    /** Logs a warning. */
    public static void f(String tag, String message) {
        Log.w(tag, message);
    }

    /** Logs an error. */
    public static void b(String tag, String message) {
        Log.e(tag, message);
    }

    /** Logs an error with its cause. */
    public static void c(String tag, String message, Throwable cause) {
        Log.e(tag, message, cause);
    }
}
