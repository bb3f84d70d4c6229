/*
 * The PendingIntents of the call notifications. Each carries the action, the call id and the
 * app's token (TokenHelper), which PonChatCallAction and CallNotifier.handleIntent check.
 * activityIntent goes through PonChatCallAction to MainActivity, broadcastIntent to
 * PonChatCallActionReceiver without opening anything, and serviceIntent opens MainActivity with
 * the request directly, as a full-screen intent must. The components are named by class name. canReceiveCalls and canAnswer tell whether
 * the call screen may open without a tap.
 */
package unnamed;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

public final class CallIntents {
    private static final int FLAGS = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;

    private CallIntents() {
    }

    public static Intent request(Context context, String action, String callId) {
        return new Intent(action)
                .putExtra("chat.pon.app.call_id", callId)
                .putExtra("chat.pon.app.call_token", TokenHelper.token(context));
    }

    public static PendingIntent activityIntent(Context context, String action, String callId, int requestCode) {
        Intent intent = request(context, action, callId).setClassName(context, "chat.pon.app.PonChatCallAction")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        return PendingIntent.getActivity(context, requestCode, intent, FLAGS);
    }

    public static PendingIntent broadcastIntent(Context context, String action, String callId, int requestCode) {
        Intent intent = request(context, action, callId).setClassName(context, "chat.pon.app.PonChatCallActionReceiver");
        return PendingIntent.getBroadcast(context, requestCode, intent, FLAGS);
    }

    public static PendingIntent serviceIntent(Context context, String action, String callId, int requestCode) {
        Intent launch = new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(context, "chat.pon.app.MainActivity"))
                .putExtra("chat.pon.app.extra.REQUEST", request(context, action, callId))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return PendingIntent.getActivity(context, requestCode, launch, FLAGS);
    }

    /**
     * Whether the app may open its screen from the background (below API 29 always, later with
     * the overlay permission).
     */
    public static boolean canReceiveCalls(Context context) {
        return Build.VERSION.SDK_INT < 29 || Settings.canDrawOverlays(context);
    }

    /**
     * Whether a full-screen intent may open the call screen (from API 34 the user can deny it).
     */
    public static boolean canAnswer(Context context) {
        if (Build.VERSION.SDK_INT < 34) {
            return true;
        }
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        return manager != null && manager.canUseFullScreenIntent();
    }
}
