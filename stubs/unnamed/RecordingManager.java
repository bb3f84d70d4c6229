/*
 * Stand-in for the record plugin's recorder owner: its session, and where failures end up (on the
 * recording's info).
 */
package unnamed;

import android.util.Log;

public final class RecordingManager {
    public final RecordSession session;

    public RecordingManager(RecordSession session) {
        this.session = session;
    }

    public static void reportError(RecordingInfo info, Exception error) {
        info.lastError = error;
        Log.e("Recorder", "recording " + info.id + " failed", error);
    }
}
