/*
 * Stands in for media3's SystemHandlerWrapper: a Handler, and the PendingMessage wrappers that
 * carry its messages.
 */
package unnamed;

import android.os.Handler;

public final class MessageHandler {
    public final Handler handler;

    public MessageHandler(Handler handler) {
        this.handler = handler;
    }

    public static PendingMessage obtainPendingMessage() {
        return new PendingMessage();
    }
}
