/*
 * What the app's Dart side is doing, as the push service needs to know it. Dart listens on
 * chat.pon/push once a PushChannelHandler exists, shows frontUser's account ("register") and tells
 * whether its own connection to the server is up ("setConnected"). While Dart is connected for an
 * account it gets that account's messages itself, so a push for it needs no notice; while it is
 * listening but reconnecting, a push's notice is held in queued for HOLD_MS and shown only if Dart
 * has not connected by then (connecting clears queued). The static fields are read and written
 * under INSTANCE's lock.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public final class ForegroundState {
    public static final ForegroundState INSTANCE = new ForegroundState();
    /** How long a held notice waits for Dart to connect. */
    public static final long HOLD_MS = 10000L;

    /** The user id of the account that Dart shows, 0 for none. */
    public static long frontUser;
    /** Dart's connection for frontUser is up. */
    public static boolean connected;
    /** Dart listens on chat.pon/push: set when the PushChannelHandler is made. */
    public static volatile boolean listening;
    /** The held notices, each a Pair2 of the user id and the PendingNotice that shows it. */
    public static final ArrayList queued = new ArrayList();
    /** Told when the front user changes. */
    public static final ArrayList frontUserListeners = new ArrayList();

    private static final Handler handler = new Handler(Looper.getMainLooper());

    private ForegroundState() {
    }

    /** The front-user listeners as they are now. */
    public static ArrayList listeners() {
        synchronized (INSTANCE) {
            return new ArrayList(frontUserListeners);
        }
    }

    /**
     * Takes a push's notice for userId when Dart handles that account: true when Dart is connected
     * for it (the notice is dropped) or reconnects (the notice is held); false when the caller must
     * show the notice now.
     */
    public boolean enqueue(long userId, Runnable notice) {
        synchronized (INSTANCE) {
            if (!listening || userId != frontUser) {
                return false;
            }
            if (connected) {
                return true;
            }
            Pair2 entry = new Pair2(userId, notice);
            queued.add(entry);
            handler.postDelayed(() -> release(entry), HOLD_MS);
            return true;
        }
    }

    // A held notice that is still queued when its time is up is shown.
    private static void release(Pair2 entry) {
        boolean due;
        synchronized (INSTANCE) {
            due = queued.remove(entry);
        }
        if (due) {
            ((Runnable) entry.second).run();
        }
    }
}
