/*
 * API 30 calls kept apart under a shrunk name (gy1): m lists the process exits the system
 * recorded for a package, newest first, without a limit.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;

import java.util.List;

public final class gy1 {
    public static List<ApplicationExitInfo> m(ActivityManager activityManager, String packageName) {
        return activityManager.getHistoricalProcessExitReasons(packageName, 0, 0);
    }
}
