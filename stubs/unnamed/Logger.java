/*
 * Stands in for CameraX's Logger: android.util.Log behind CameraX's tag and level checks.
 */
package unnamed;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static boolean isLoggable(int level, String tag) {
        return Log.isLoggable(tag, level);
    }

    public static void debug(String tag, String message) {
        if (isLoggable(Log.DEBUG, tag)) {
            Log.d(tag, message);
        }
    }
}
