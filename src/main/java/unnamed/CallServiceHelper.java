/*
 * The ongoing-call notification (7102) and the control of PonChatCallService, which shows it
 * while Dart reports a call ("ongoing"). The code reaches it as ServiceHelper and
 * CallServiceControl too. started marks a service started while the app was not in front: its
 * notification then peeks (high priority) until the app is seen (markVisible).
 */
package unnamed;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import chat.pon.app.PonChatCallService;
import chat.pon.app.R;

public final class CallServiceHelper {
    private CallServiceHelper() {
    }

    public static Notification buildNotification(Context context, CallInfo call) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "ponchat_calls_ongoing")
                .setSmallIcon(R.drawable.ic_ponchat_call)
                .setColor(context.getColor(R.color.ponchat_brand))
                .setContentTitle(call.title)
                .setContentText(call.text)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setPriority(PonChatCallService.started ? NotificationCompat.PRIORITY_HIGH : NotificationCompat.PRIORITY_LOW)
                .setContentIntent(CallIntents.activityIntent(context, "chat.pon.app.CALL_SHOW", call.callId, 4))
                .addAction(R.drawable.ic_ponchat_call_end, LocaleInfo.localized("\u6302\u65ad", "Hang up"),
                        CallIntents.broadcastIntent(context, "chat.pon.app.CALL_HANG_UP", call.callId, 5));
        if (call.since > 0L) {
            builder.setWhen(call.since).setShowWhen(true).setUsesChronometer(true);
        }
        return builder.build();
    }

    /**
     * The app is in front: the notification stops peeking.
     */
    public static void markVisible(Context context) {
        if (PonChatCallService.started) {
            PonChatCallService.started = false;
            refresh(context);
        }
    }

    public static void update(Context context) {
        if (PonChatCallService.callActive) {
            markVisible(context);
        }
    }

    /**
     * Re-posts the notification of the running service from pendingCall.
     */
    public static void refresh(Context context) {
        CallInfo call = PonChatCallService.pendingCall;
        if (call == null || !PonChatCallService.callActive) {
            return;
        }
        try {
            NotificationManagerCompat.from(context).notify(7102, buildNotification(context, call));
        } catch (SecurityException e) {
            Log.w("PonChatCalls", "not posted", e);
        }
    }

    /**
     * Sends the running service a start, which refreshes it; false when that is refused.
     */
    public static boolean ensureForeground(Context context) {
        try {
            context.startService(new Intent(context, PonChatCallService.class));
            return true;
        } catch (Exception e) {
            Log.w("PonChatCalls", "not refreshed", e);
            return false;
        }
    }

    /**
     * The call ended: without a pending call, the service's next start stops it.
     */
    public static void stop(Context context) {
        PonChatCallService.pendingCall = null;
        if (PonChatCallService.callActive || PonChatCallService.stopRequested) {
            ensureForeground(context);
        }
        NotificationManagerCompat.from(context).cancel(7102);
    }
}
