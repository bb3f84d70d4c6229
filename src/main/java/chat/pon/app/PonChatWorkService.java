/*
 * Keeps the app in the foreground while Dart uploads or runs background tasks on
 * "chat.pon/background". Its state is static and written by BackgroundUploadHandler: the uploads'
 * progress, the ids of the tasks begun and not yet ended, and the title, text and channel of the
 * notification. refresh starts the service while there is work, updates its notification and
 * stops it when the work is done. Every start re-reads the state, and a start without work stops
 * the service.
 */
package chat.pon.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import unnamed.ServiceCallback;
import unnamed.UploadProgress;

public final class PonChatWorkService extends Service {
    public static final int NOTIFICATION_ID = 7330;

    /**
     * Set by "startUploads" and "updateUploads", null when no upload runs.
     */
    public static volatile UploadProgress uploadProgress = null;
    /**
     * The tasks that "begin" handed out and "end" has not ended.
     */
    public static final Set<Integer> activeIds = Collections.synchronizedSet(new LinkedHashSet<>());
    /**
     * Run when Android ends the service's foreground time.
     */
    public static volatile ServiceCallback callback = null;
    public static volatile String title = null;
    public static volatile String text = null;
    public static volatile String channelId = "ponchat_work";
    public static volatile boolean running = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        running = false;

        super.onDestroy();
    }

    public static boolean hasWork() {
        return uploadProgress != null || !activeIds.isEmpty();
    }

    /**
     * Brings the service in line with its state: started while there is work, its notification
     * updated while it runs, stopped when the work is done. False when Android refuses the start.
     */
    public static boolean refresh(Context context) {
        final NotificationManager manager = context.getSystemService(NotificationManager.class);

        if (!hasWork()) {
            if (running) {
                context.stopService(new Intent(context, PonChatWorkService.class));
            }

            if (manager != null) {
                manager.cancel(NOTIFICATION_ID);
            }

            return true;
        }

        try {
            if (running && manager != null) {
                manager.notify(NOTIFICATION_ID, buildNotification(context));
            } else {
                context.startForegroundService(new Intent(context, PonChatWorkService.class));
            }

            return true;
        } catch (RuntimeException e) {
            Log.w("PonChatWorkService", "not started", e);

            return false;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!hasWork()) {
            running = false;

            startForeground(NOTIFICATION_ID, buildNotification(this));
            stopForeground(STOP_FOREGROUND_REMOVE);
            stopSelf();

            return START_NOT_STICKY;
        }

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                startForeground(NOTIFICATION_ID, buildNotification(this), ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
            } else {
                startForeground(NOTIFICATION_ID, buildNotification(this));
            }

            running = true;
        } catch (RuntimeException e) {
            Log.w("PonChatWorkService", "not started", e);

            running = false;

            stopSelf();
        }

        return START_NOT_STICKY;
    }

    /**
     * Android ends the foreground time of a data-sync service after some hours: the callback tells
     * Dart, and the service stops.
     */
    @Override
    public void onTimeout(int startId, int fgsType) {
        final ServiceCallback timeout = callback;

        if (timeout != null) {
            timeout.run();
        }

        running = false;

        stopForeground(STOP_FOREGROUND_REMOVE);
        stopSelf();
    }

    /**
     * The progress notification while uploads run, with done out of total (indeterminate when
     * total is not positive); otherwise the title and text that "begin" set.
     */
    public static Notification buildNotification(Context context) {
        final UploadProgress progress = uploadProgress;
        final String channel = channelId != null ? channelId : "ponchat_work";
        final String appName = String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
        final String shownTitle = title != null && !title.isEmpty() ? title : appName;
        final NotificationManager manager = context.getSystemService(NotificationManager.class);

        if (manager != null && manager.getNotificationChannel(channel) == null) {
            manager.createNotificationChannel(new NotificationChannel(channel, shownTitle, NotificationManager.IMPORTANCE_LOW));
        }

        final Notification.Builder builder = new Notification.Builder(context, channel)
                .setSmallIcon(R.drawable.ic_ponchat_call)
                .setCategory(Notification.CATEGORY_PROGRESS)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setShowWhen(false);

        if (progress != null) {
            builder.setContentTitle(progress.title.isEmpty() ? shownTitle : progress.title)
                    .setContentText(progress.subtitle);

            if (progress.total > 0) {
                final long done = Math.max(0L, Math.min(progress.done, progress.total));

                builder.setProgress(1000, (int) (done * 1000L / progress.total), false);
            } else {
                builder.setProgress(0, 0, true);
            }
        } else {
            builder.setContentTitle(shownTitle).setContentText(text);
        }

        final Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());

        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, NOTIFICATION_ID, launch,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        }

        return builder.build();
    }
}
