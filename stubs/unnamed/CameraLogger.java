/*
 * Stand-in for CameraX's Logger (ff4 under its shrunk name): tagged log lines at three levels.
 */
package unnamed;

import android.util.Log;

public final class CameraLogger {
    private CameraLogger() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void error(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
