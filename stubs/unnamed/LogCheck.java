/*
 * Stand-in for camera-pipe's Log.isLoggable check: whether the tag logs at the level.
 */
package unnamed;

import android.util.Log;

public final class LogCheck {
    private LogCheck() {
    }

    public static boolean isEnabled(int level, String tag) {
        return Log.isLoggable(tag, level);
    }
}
