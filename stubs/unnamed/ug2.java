/*
 * Stands in for CameraX camera-pipe's error report (shrunk to ug2): d logs the message as an
 * error under the camera pipe's tag.
 */
package unnamed;

import android.util.Log;

public final class ug2 {
    public static void d(String message) {
        Log.e("CXCP", message);
    }
}
