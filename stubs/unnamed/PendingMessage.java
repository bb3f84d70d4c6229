/*
 * Stands in for media3's SystemHandlerWrapper.SystemMessage: one Message, sent to its handler.
 */
package unnamed;

import android.os.Message;

public final class PendingMessage {
    public Message message;

    public void sendToTarget() {
        Message sent = message;
        message = null;
        sent.sendToTarget();
    }
}
