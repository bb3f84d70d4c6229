/*
 * The deferred work of KeepServiceChannel's forms, chosen by kind: 2 unregisters the noisy-audio
 * receiver of the receiver form (its release), 9 is the timeout of the timeout form, which ends it
 * as cancel does, and 24 stops the headless engine after chat.pon/keep was turned off in headless
 * mode.
 */
package unnamed;

import android.content.Context;

public final class PendingTask implements Runnable {
    public final int kind;
    public final KeepServiceChannel channel;

    public PendingTask(int kind, KeepServiceChannel channel) {
        this.kind = kind;
        this.channel = channel;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                ((Context) channel.target).unregisterReceiver((RegisteredReceiver) channel.extra);
                return;
            case 9:
                channel.cancel();
                return;
            default:
                ConnectionStarter.stop();
        }
    }
}
