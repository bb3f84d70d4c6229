/*
 * Dart's answer to a decline that CallPlugin handed over ("end", or "otherAccount" when the call
 * was for another account on the device). A success settles hand-over seq of the call; a failure
 * puts the decline back to wait for the next hand-over. Either way the connection may go once
 * nothing waits.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

public final class EndCallCallback implements MethodChannelResult {
    public final CallPlugin plugin;
    public final String id;
    public final int seq;
    public final boolean otherAccount;

    public EndCallCallback(CallPlugin plugin, String id, int seq, boolean otherAccount) {
        this.plugin = plugin;
        this.id = id;
        this.seq = seq;
        this.otherAccount = otherAccount;
    }

    @Override
    public void success(Object result) {
        finish(true);
    }

    @Override
    public void error(String errorCode, String errorMessage, Object errorDetails) {
        Log.w("PonChatCalls", (otherAccount ? "otherAccount" : "end") + " failed: " + errorCode);
        finish(false);
    }

    @Override
    public void notImplemented() {
        finish(false);
    }

    public void finish(boolean settled) {
        synchronized (CallTracker.lock) {
            CallTracker.tables.settle(id, seq, settled);
        }
        Context context = (Context) plugin.context;
        CallTracker.handler.post(() -> CallNotifier.refresh(context));
    }
}
