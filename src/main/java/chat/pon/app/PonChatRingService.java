/*
 * Holds the app in the foreground while a call rings: the incoming-call notification (7101) or a
 * call action's notification (7110 to 7113) is its foreground notification. The ringing itself
 * (ringtone, vibration) is played by IncomingCallManager and CallNotifier. RingServiceControl
 * starts and stops it. heldRing is the key of the ring asked for, set before the start reaches
 * the service, so a stop that comes first makes the start stop the service at once. instance,
 * ringType and foregroundNotificationId describe the running service, and are 0 or null
 * otherwise.
 */
package chat.pon.app;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import unnamed.Equality;

public final class PonChatRingService extends Service {
    public static volatile PonChatRingService instance = null;
    public static volatile String heldRing = null;
    public static volatile int ringType = 0;
    public static volatile int foregroundNotificationId = 0;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        if (instance == this) {
            instance = null;
            ringType = 0;
            foregroundNotificationId = 0;
        }

        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final var key = intent == null ? null : intent.getStringExtra("chat.pon.app.ring_key");
        final var id = intent == null ? 0 : intent.getIntExtra("chat.pon.app.ring_id", 0);
        final Notification notification = intent == null ? null : intent.getParcelableExtra("chat.pon.app.ring_notification");

        // A start that a stop overtook, or one without its notification, ends the service.
        if (key == null || notification == null || id == 0 || !Equality.areEqual(key, heldRing)) {
            stopRing();

            return START_NOT_STICKY;
        }

        try {
            if (Build.VERSION.SDK_INT >= 29) {
                startForeground(id, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_PHONE_CALL);
                ringType = ServiceInfo.FOREGROUND_SERVICE_TYPE_PHONE_CALL;
            } else {
                startForeground(id, notification);
                ringType = 0;
            }
        } catch (Exception e) {
            Log.w("PonChatRing", "not in the foreground", e);
            stopRing();

            return START_NOT_STICKY;
        }

        instance = this;
        foregroundNotificationId = id;

        return START_NOT_STICKY;
    }

    /**
     * Leaves the foreground, which removes the foreground notification, and stops.
     */
    public void stopRing() {
        if (instance == this) {
            instance = null;
            ringType = 0;
            foregroundNotificationId = 0;
        }

        try {
            stopForeground(STOP_FOREGROUND_REMOVE);
        } catch (Exception ignored) {
        }

        stopSelf();
    }
}
