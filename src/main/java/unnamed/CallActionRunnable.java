/*
 * Runs one call action for a key, picked by action: clear the active call, drop the call
 * everywhere, reset ringing state, move it to the inactive table, or decline it. The CallTracker
 * tables are touched only while holding CallTracker.lock, and follow-up work (posting a
 * BackgroundTask or refreshing CallNotifier) runs after the lock is released. The two constructors
 * differ only in argument order.
 */
package unnamed;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public final class CallActionRunnable implements Runnable {

    public final int action;

    public final Context context;

    public final String key;

    public CallActionRunnable(Context context, String key, int action) {
        this.action = action;
        this.context = context;
        this.key = key;
    }

    public CallActionRunnable(String key, Context context, int action) {
        this.action = action;
        this.key = key;
        this.context = context;
    }


    @Override
    public final void run() {
        int action1 = this.action;
        Context context1 = this.context;
        switch (action1) {
            case 0: {
                String key1 = this.key;
                CallStore.INSTANCE.clearActiveCall(context1, key1, null);
                return;
            }
            case 1: {
                String key2 = this.key;
                // CallStore is reset only when this key is the ringing call; clearActiveCall below
                // still runs for any key.
                if (Equality.areEqual(CallStore.ringingCallId, key2)) {
                    CallStore.INSTANCE.reset(context1);
                }
                CallStore.INSTANCE.clearActiveCall(context1, key2, null);
                boolean removed;
                synchronized (CallTracker.lock) {
                    CallTables tables = CallTracker.tables;
                    boolean removedPending = ((LinkedHashMap) tables.pending).remove(key2) != null;
                    boolean removedTimed = ((LinkedHashMap) tables.timed).remove(key2) != null;
                    boolean removedInactive = ((LinkedHashMap) tables.inactive).remove(key2) != null;
                    // The three removals are separate statements, so the key leaves every table
                    // even when an earlier one held it; removed is true if any table changed.
                    removed = removedPending || removedTimed || removedInactive;
                }
                // The background task is posted only when a table actually changed, and it gets
                // the application context rather than context1.
                if (removed) {
                    Context applicationContext = context1.getApplicationContext();
                    CallTracker.handler.post(new BackgroundTask(applicationContext, 5));
                }
                return;
            }
            case 2: {
                String key3 = this.key;
                if (Equality.areEqual(CallStore.ringingCallId, key3)) {
                    CallStore.INSTANCE.reset(context1);
                }
                return;
            }
            case 3: {
                String key4 = this.key;
                boolean moved = false;

                synchronized (CallTracker.lock) {
                    CallTables tables = CallTracker.tables;
                    Map inactiveCalls = (LinkedHashMap) tables.inactive;
                    // A pending entry wins; the timed table is checked only when the key was not
                    // pending, and then its timeUs becomes the inactive value.
                    Long pendingCall = (Long) ((LinkedHashMap) tables.pending).remove(key4);
                    if (pendingCall != null) {
                        inactiveCalls.put(key4, pendingCall);
                        moved = true;
                    } else {
                        TimedCount call = (TimedCount) ((LinkedHashMap) tables.timed).remove(key4);
                        Long l = call != null ? call.timeUs : null;
                        if (l != null) {
                            inactiveCalls.put(key4, l);
                            moved = true;
                        }
                    }
                }

                // The refresh runs outside the lock and only when an entry actually moved.
                if (moved) {
                    CallNotifier.refresh(context1);
                }
                return;
            }
            // Any action outside 0 to 3 declines the call: clearActiveCall gets a decline string
            // instead of null, then the notifier refreshes.
            default: {
                String key5 = this.key;
                CallStore.INSTANCE.clearActiveCall(context1, key5, "chat.pon.app.CALL_DECLINE");
                CallNotifier.refresh(context1);
                return;
            }
        }
    }
}
