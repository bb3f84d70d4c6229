/*
 * Stands in for CameraX camera-pipe's error report with a value: logError logs the message followed
 * by the value as an error under the camera pipe's tag.
 */
package unnamed;

import android.util.Log;

public final class CameraPipeValueErrorLog {
    public static void logError(Object value, String message) {
        Log.e("CXCP", message + value);
    }
}
