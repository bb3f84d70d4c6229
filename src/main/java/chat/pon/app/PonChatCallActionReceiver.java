/*
 * Routes call notification actions. Answer always goes to IncomingCallManager, and any other
 * action goes to a live CallNotifier when one exists. Without one, a decline is either handled
 * in the background, by recording it in CallTracker's tables, scheduling a follow-up and
 * bringing up a connection, or handed to IncomingCallManager. The remaining paths stop the call
 * service and ringing and cancel notifications 7101 and 7102.
 */
package chat.pon.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;

import java.util.LinkedHashMap;

import unnamed.CallActionRunnable;
import unnamed.CallNotifier;
import unnamed.CallServiceHelper;
import unnamed.CallTracker;
import unnamed.ConnectionStarter;
import unnamed.Equality;
import unnamed.IncomingCallManager;
import unnamed.RingServiceControl;

public final class PonChatCallActionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context ctx, Intent intent) {
        final var callId = intent.getStringExtra("chat.pon.app.call_id");

        // Answer is checked before the controller lookup, so it goes to IncomingCallManager even
        // while a call object exists. A missing call id just returns.
        if (Equality.areEqual(intent.getAction(), "chat.pon.app.CALL_ANSWER")) {
            if (callId != null) {
                IncomingCallManager.INSTANCE.showIncomingCall(ctx, callId, "chat.pon.app.CALL_ANSWER", true);
            }

            return;
        }

        final var call = CallNotifier.instance;

        if (call != null) {
            call.handleIntent(intent);

            return;
        }

        if (Equality.areEqual(intent.getAction(), "chat.pon.app.CALL_DECLINE") && callId != null) {
            final var lock = CallTracker.lock;
            final var appCtx = ctx.getApplicationContext();

            // The background path needs both checks to pass. If showIncomingCall returns false
            // here, control falls to the second showIncomingCall call below, which passes true.
            if (CallTracker.shouldDeclineQuietly(appCtx, callId) &&
                    IncomingCallManager.INSTANCE.showIncomingCall(appCtx, callId, "chat.pon.app.CALL_DECLINE", false)) {
                boolean fresh = true;

                // The tracker maps are read and written only under the CallTracker lock.
                // evictExpired runs first with the current uptime, before any lookup.
                synchronized (lock) {
                    final var tracker = CallTracker.tables;
                    long declinedAt = SystemClock.elapsedRealtime();
                    final var declining = (LinkedHashMap) tracker.pending;

                    tracker.evictExpired(declinedAt);

                    // A call already handed to Dart (timed) counts as not fresh, and the method returns without
                    // scheduling anything.
                    if (((LinkedHashMap) tracker.timed).containsKey(callId)) {
                        fresh = false;
                    } else {
                        // keep the earliest known decline time for this call
                        Long known = (Long) ((LinkedHashMap) tracker.inactive).remove(callId);

                        if (known != null || (known = (Long) declining.get(callId)) != null) {
                            declinedAt = known;
                        }

                        declining.put(callId, declinedAt);
                    }
                }

                if (!fresh) {
                    return;
                }

                // CallActionRunnable with 3 runs 45000 ms (45 s) later on
                // CallTracker.handler.
                CallTracker.handler.postDelayed(new CallActionRunnable(appCtx, callId, 3), 45000L);
                Log.i("PonChatQuietDecline", "declining without the app");

                final var connection = CallTracker.connection();

                if (connection != null) {
                    connection.endStaleCalls();

                    return;
                }

                ConnectionStarter.start(appCtx);

                return;
            }

            final var manager = IncomingCallManager.INSTANCE;

            if (manager.showIncomingCall(ctx, callId, "chat.pon.app.CALL_DECLINE", true)) {
                return;
            }

            manager.declineCall(ctx, callId);
        }

        // Reached when there is no controller and the background path was not taken. This covers
        // the other actions, a decline without a call id, and a decline that declineCall handled.
        CallServiceHelper.stop(ctx);
        IncomingCallManager.reset(ctx);
        RingServiceControl.stopForeground();

        final var notifs = NotificationManagerCompat.from(ctx);

        notifs.cancel(7101);
        notifs.cancel(7102);
    }
}
