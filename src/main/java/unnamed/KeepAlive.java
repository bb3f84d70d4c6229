/*
 * Starts PonChatKeepService and builds its notification (id 7320). The code reaches it under
 * several names (KeepService.start, KeepServiceStarter.start, KeepServiceControl.ensureStarted):
 * they are this class. Whether the service is wanted is the "enabled" flag in the "ponchat_keep"
 * preferences; the service itself reads it again on every start.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import chat.pon.app.PonChatKeepService;
import chat.pon.app.R;

public final class KeepAlive {
    public static final int NOTIFICATION_ID = 7320;
    public static final String CHANNEL_ID = "ponchat_keep";

    private KeepAlive() {
    }

    /**
     * Asks Android to start the service in the foreground. When Android refuses (a start from the
     * background, for example), the refusal time goes to PonChatKeepService.lastFailedAt, which
     * "state" reports as refused, and false is returned.
     */
    public static boolean start(Context context) {
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;

        try {
            appContext.startForegroundService(new Intent(appContext, PonChatKeepService.class));
            return true;
        } catch (RuntimeException e) {
            Log.w("PonChatKeep", "not started", e);
            PonChatKeepService.lastFailedAt = System.currentTimeMillis();
            return false;
        }
    }

    /**
     * Starts the service when the preference is on, whether or not it runs, so a service that the
     * system dropped comes back.
     */
    public static void ensureStarted(Context context) {
        if (isEnabled(context)) {
            start(context);
        }
    }

    /**
     * Sends a running service a new start, after which it reads the preference again: it re-posts
     * its notification, or stops when the preference is off. A service that does not run is left
     * alone.
     */
    public static void ensureUpdated(Context context) {
        if (!PonChatKeepService.running) {
            return;
        }

        try {
            context.startService(new Intent(context, PonChatKeepService.class));
        } catch (RuntimeException e) {
            Log.w("PonChatKeep", "not updated", e);
        }
    }

    public static boolean isEnabled(Context context) {
        return context.getSharedPreferences("ponchat_keep", Context.MODE_PRIVATE).getBoolean("enabled", false);
    }

    /**
     * The ongoing notification of the service, in the labels that Dart last set (KeepLabels); a
     * tap opens the app.
     */
    public static Notification buildNotification(Context context) {
        final NotificationManager manager = context.getSystemService(NotificationManager.class);

        if (manager != null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, KeepLabels.get(context, "channel"), NotificationManager.IMPORTANCE_LOW));
        }

        final Notification.Builder builder = new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_ponchat_call)
                .setContentTitle(KeepLabels.get(context, "title"))
                .setContentText(KeepLabels.get(context, "text"))
                .setCategory(Notification.CATEGORY_SERVICE)
                .setOngoing(true)
                .setShowWhen(false);
        final Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());

        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, NOTIFICATION_ID, launch,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        }

        return builder.build();
    }
}
