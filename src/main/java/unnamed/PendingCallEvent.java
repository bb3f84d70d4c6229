/*
 * A notification action that CallNotifier could not hand to Dart yet: the intent action, the call
 * id and the elapsedRealtime at which it was queued ("callWaiting" looks at the last 90 s).
 */
package unnamed;

import android.os.SystemClock;

public final class PendingCallEvent {
    public final String action;
    public final String callId;
    public final long createdAt;

    public PendingCallEvent(String action, String callId) {
        this.action = action;
        this.callId = callId;
        this.createdAt = SystemClock.elapsedRealtime();
    }
}
