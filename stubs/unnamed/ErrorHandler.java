/*
 * Stand-in for CameraX's recorder error path as a muxer step reaches it: the failure is logged.
 */
package unnamed;

import android.util.Log;

public final class ErrorHandler {
    private ErrorHandler() {
    }

    public static void handle(Exception error) {
        Log.e("Recorder", "muxer step failed", error);
    }
}
