/*
 * Keeps a persistent connection running as a foreground service while "enabled" is true in the
 * "ponchat_keep" preferences. Every start re-reads that flag. If it is off, the service stops. If
 * it is on, the service goes foreground (through ForegroundStarter from API 34) and starts the
 * connection. The static running and lastFailedAt fields publish the outcome to other code.
 */
package chat.pon.app;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import unnamed.BackgroundTask;
import unnamed.CallNotifier;
import unnamed.ConnectionStarter;
import unnamed.ForegroundStarter;
import unnamed.KeepAlive;

public final class PonChatKeepService extends Service {
    public static volatile boolean running = false;
    public static volatile long lastFailedAt = 0L;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        running = false;
        // The headless connection ends with the service unless a declined call still needs it.
        CallNotifier.refresh(this);

        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final var prefs = getSharedPreferences("ponchat_keep", MODE_PRIVATE);
        final var enabled = prefs.getBoolean("enabled", false);

        // Turning the preference off takes effect on the next start command, which removes the
        // notification and stops the service.
        if (!enabled) {
            running = false;

            try {
                stopForeground(STOP_FOREGROUND_REMOVE);
            } catch (Exception ignored) {
            }

            stopSelf();

            return START_NOT_STICKY;
        }

        try {
            final var n = KeepAlive.buildNotification(this);

            if (Build.VERSION.SDK_INT >= 34) {
                ForegroundStarter.startKeep(this, n);
            } else {
                startForeground(7320, n);
            }

            running = true;
            lastFailedAt = 0L;
        } catch (Exception e) {
            Log.w("PonChatKeepService", "not started", e);

            running = false;
            // The failure time is recorded and START_NOT_STICKY is returned, so the system does
            // not recreate the service after this failure.
            lastFailedAt = System.currentTimeMillis();

            stopSelf();

            return START_NOT_STICKY;
        }

        ConnectionStarter.start(getApplicationContext());

        // START_STICKY asks the system to recreate the service if it is killed, which runs the
        // preference check again.
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent intent) {
        super.onTaskRemoved(intent);

        final var ctx = getApplicationContext();
        final var h = new Handler(Looper.getMainLooper());

        // When the task is removed, a BackgroundTask with 2 is posted to the main looper one
        // second later.
        h.postDelayed(new BackgroundTask(ctx, 2), 1000);
    }
}
