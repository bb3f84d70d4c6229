/*
 * One side of a call pairing waiting in NotificationHandler.callHistory: a call event (callType
 * set) or a missed-call message (callType null), with the elapsedRealtime at which it came.
 */
package unnamed;

public final class CallEntry {
    public final long time;
    public final String callType;

    public CallEntry(long time, String callType) {
        this.time = time;
        this.callType = callType;
    }
}
