/*
 * The follow-ups that CallPlugin's channel form posts to the main thread, chosen by kind: 0 (Dart
 * became available) and 2 (Dart reported a call that was declined without it) hand the waiting
 * declines to Dart; 1 (Dart closed while a call was shown) drops the ringing that the shown call
 * started; 3 (the shown call stopped ringing) lets the connection go once nothing waits.
 */
package unnamed;

import android.content.Context;

public final class ActionRunnable implements Runnable {
    public final CallPlugin plugin;
    public final int kind;

    public ActionRunnable(CallPlugin plugin, int kind) {
        this.plugin = plugin;
        this.kind = kind;
    }

    @Override
    public void run() {
        Context context = (Context) plugin.context;
        switch (kind) {
            case 0:
            case 2:
                plugin.endStaleCalls();
                return;
            case 1:
                IncomingCallManager.reset(context);
                return;
            default:
                CallNotifier.refresh(context);
                return;
        }
    }
}
