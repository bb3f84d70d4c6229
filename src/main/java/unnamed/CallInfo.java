/*
 * The ongoing call that PonChatCallService shows: the call id, the notification's title and text,
 * and since, the wall-clock time in milliseconds at which the call started (0 when unknown).
 */
package unnamed;

public final class CallInfo {
    public final String callId;
    public final String title;
    public final String text;
    public final long since;

    public CallInfo(String callId, String title, String text, long since) {
        this.callId = callId;
        this.title = title;
        this.text = text;
        this.since = since;
    }
}
