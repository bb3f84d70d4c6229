/*
 * Starts and stops PonChatRingService, the foreground service that holds the app while a call
 * rings. start hands the service the notification that is already posted and its id; key names
 * the ring (a call id, or "act:" and a call id for a call action), which heldRing keeps. The code
 * reaches it as RingServiceStarter, RingServiceLauncher, ServiceLauncher.startRinging and
 * RingControl too: they are this class.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import chat.pon.app.PonChatRingService;

public final class RingServiceControl {
    private RingServiceControl() {
    }

    /**
     * Asks for the service in the foreground with notification under id. A refusal (a start from
     * the background, for example) leaves the notification posted without the service.
     */
    public static void startForeground(Context context, String key, Notification notification, int id) {
        PonChatRingService.heldRing = key;

        try {
            final var intent = new Intent(context, PonChatRingService.class)
                    .putExtra("chat.pon.app.ring_key", key)
                    .putExtra("chat.pon.app.ring_id", id)
                    .putExtra("chat.pon.app.ring_notification", notification);

            context.startForegroundService(intent);
        } catch (Exception e) {
            Log.w("PonChatRing", "not started", e);

            if (Equality.areEqual(PonChatRingService.heldRing, key)) {
                PonChatRingService.heldRing = null;
            }
        }
    }

    /**
     * Drops the ring: a running service leaves the foreground and stops, and a start still on its
     * way stops the service when it arrives.
     */
    public static void stopForeground() {
        PonChatRingService.heldRing = null;

        final var service = PonChatRingService.instance;

        if (service != null) {
            service.stopRing();
        }
    }
}
