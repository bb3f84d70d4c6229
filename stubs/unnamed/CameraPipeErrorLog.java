/*
 * Stands in for CameraX camera-pipe's error report: logError logs the message as an error under the
 * camera pipe's tag.
 */
package unnamed;

import android.util.Log;

public final class CameraPipeErrorLog {
    public static void logError(String message) {
        Log.e("CXCP", message);
    }
}
