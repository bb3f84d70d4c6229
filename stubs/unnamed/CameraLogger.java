/*
 * Stand-in for CameraX's Logger: android.util.Log behind CameraX's tag and level checks. The code
 * also calls it as Logger, which extends this class.
 */
package unnamed;

import android.util.Log;

public class CameraLogger {
    CameraLogger() {
    }

    public static boolean isLoggable(int level, String tag) {
        return Log.isLoggable(tag, level);
    }

    public static void debug(String tag, String message) {
        if (isLoggable(Log.DEBUG, tag)) {
            Log.d(tag, message);
        }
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
