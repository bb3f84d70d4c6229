/*
 * Stand-in for CameraX's Logger: tagged log lines at four levels. The code also calls it under its
 * shrunk name ff4, which extends this class.
 */
package unnamed;

import android.util.Log;

public class CameraLogger {
    CameraLogger() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void error(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
