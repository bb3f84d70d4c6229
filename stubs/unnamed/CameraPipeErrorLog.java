/*
 * Stands in for CameraX camera-pipe's error report: d logs the message as an
 * error under the camera pipe's tag.
 */
package unnamed;

import android.util.Log;

public final class CameraPipeErrorLog {
    public static void d(String message) {
        Log.e("CXCP", message);
    }
}
