/*
 * A delayed retry that NotificationHandler posts to its channel handler. Kind 2 runs another round
 * of cleanupChannels for the tone, one try fewer, with the same move counters.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class RetryRunnable implements Runnable {
    public final NotificationHandler handler;
    public final String tone;
    public final int tries;
    public final LinkedHashMap moveTries;
    public final int kind;

    public RetryRunnable(NotificationHandler handler, String tone, int tries, LinkedHashMap moveTries, int kind) {
        this.handler = handler;
        this.tone = tone;
        this.tries = tries;
        this.moveTries = moveTries;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            handler.cleanupChannels(tone, tries - 1, moveTries);
        } catch (Exception e) {
            // a failed round leaves the old channels for the next start
        }
    }
}
