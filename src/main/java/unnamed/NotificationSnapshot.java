/*
 * One chat's lines as they stood when a post was decided, with whether the post may alert and the
 * sequence number that NotificationHandler.postChatNotification compares with the newest one
 * recorded for the chat.
 */
package unnamed;

import java.util.List;

public final class NotificationSnapshot {
    public final List lines;
    public final boolean onlyAlertOnce;
    public final long sequence;

    public NotificationSnapshot(List lines, boolean onlyAlertOnce, long sequence) {
        this.lines = lines;
        this.onlyAlertOnce = onlyAlertOnce;
        this.sequence = sequence;
    }
}
