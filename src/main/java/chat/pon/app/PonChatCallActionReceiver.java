/*
 * Routes call notification actions. Answer always goes to IncomingCallManager, and any other
 * action goes to a live CallController when one exists. Without one, a decline is either handled
 * in the background, by recording it in NoConnectionCalls' tracker, scheduling a follow-up and
 * bringing up a connection, or handed to IncomingCallManager. The remaining paths stop the call
 * service and ringing and cancel notifications 7101 and 7102.
 */
package chat.pon.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

import java.util.LinkedHashMap;

import unnamed.CallActionRunnable;
import unnamed.CallController;
import unnamed.CallServiceHelper;
import unnamed.ConnectionStarter;
import unnamed.Equality;
import unnamed.IncomingCallManager;
import unnamed.NoConnectionCalls;
import unnamed.NotificationHelper;
import unnamed.RingControl;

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

        final var call = CallController.instance;

        if (call != null) {
            call.handleIntent(intent);

            return;
        }

        if (Equality.areEqual(intent.getAction(), "chat.pon.app.CALL_DECLINE") && callId != null) {
            final var lock = NoConnectionCalls.INSTANCE;
            final var appCtx = ctx.getApplicationContext();

            // The background path needs both checks to pass. If showIncomingCall returns false
            // here, control falls to the second showIncomingCall call below, which passes true.
            if (NoConnectionCalls.shouldDeclineQuietly(appCtx, callId) &&
                    IncomingCallManager.INSTANCE.showIncomingCall(appCtx, callId, "chat.pon.app.CALL_DECLINE", false)) {
                boolean fresh = true;

                // The tracker maps are read and written only under the NoConnectionCalls lock.
                // prune runs first with the current uptime, before any lookup.
                synchronized (lock) {
                    final var tracker = NoConnectionCalls.tracker;
                    long declinedAt = SystemClock.elapsedRealtime();
                    final var declining = (LinkedHashMap) tracker.declining;

                    tracker.prune(declinedAt);

                    // A call already in ended counts as not fresh, and the method returns without
                    // scheduling anything.
                    if (((LinkedHashMap) tracker.ended).containsKey(callId)) {
                        fresh = false;
                    } else {
                        // keep the earliest known decline time for this call
                        Long known = (Long) ((LinkedHashMap) tracker.pending).remove(callId);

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
                // NoConnectionCalls.handler.
                NoConnectionCalls.handler.postDelayed(new CallActionRunnable(appCtx, callId, 3), 45000L);
                Log.i("PonChatQuietDecline", "declining without the app");

                final var connection = NoConnectionCalls.connection;

                if (connection != null) {
                    connection.reconnect();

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
        RingControl.stop();

        final var notifs = new NotificationHelper(ctx);

        notifs.cancel(7101);
        notifs.cancel(7102);
    }
}
