/*
 * The calls that the app settles without its screen. tables holds the declines made from a call
 * notification while no CallNotifier ran, and every read or write of it holds lock. handler is
 * the main-thread handler of the follow-ups. owner is the channel form of CallPlugin that Dart
 * last made "available", which hands the declines to Dart. The code reaches this class as
 * NoConnectionCalls too, and PlatformChannelHandler's DeclinedCalls.lock and DeclinedCalls.store
 * are lock and tables.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class CallTracker {
    public static final Object lock = new Object();
    public static final CallTables tables = new CallTables();
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static volatile CallPlugin owner;

    private CallTracker() {
    }

    /**
     * The owner while Dart has it available (between "available" and "closed"), else null.
     */
    public static CallPlugin connection() {
        CallPlugin plugin = owner;
        return plugin != null && plugin.attached ? plugin : null;
    }

    /**
     * A decline without the screen is settled in the background only when the call's account is
     * known (its push stored the owner), so that Dart can be told whose call it was.
     */
    public static boolean shouldDeclineQuietly(Context context, String callId) {
        return IncomingCallManager.getCallTimestamp(context, callId) != null;
    }
}
