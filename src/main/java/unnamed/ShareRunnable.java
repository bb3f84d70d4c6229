/*
 * Hands an event made on the share thread to PonChatSystemHandler.queueEvent on the main thread,
 * where the listening flag and the queued events live. Kind 1 is the one form in use: share
 * progress and share results.
 */
package unnamed;

import java.util.Map;

public final class ShareRunnable implements Runnable {
    public final PonChatSystemHandler owner;
    public final Map event;
    public final int kind;

    public ShareRunnable(PonChatSystemHandler owner, Map event, int kind) {
        this.owner = owner;
        this.event = event;
        this.kind = kind;
    }

    @Override
    public void run() {
        owner.queueEvent(event);
    }
}
