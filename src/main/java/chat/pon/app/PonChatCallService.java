/*
 * Runs a call as a foreground service. Its state lives in static volatile fields shared with other
 * code. owningServiceId ties callActive and foregroundType to one instance, so an instance that
 * does not own them leaves them alone in onDestroy and onTaskRemoved. pendingCall decides whether
 * the service stays. The first start goes foreground by trying each type from
 * foregroundServiceTypes in turn, and later starts only refresh the notification or go foreground
 * again for the microphone action.
 */
package chat.pon.app;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.content.ContextCompat;

import java.util.List;

import unnamed.Arrays2;
import unnamed.CallNotifier;
import unnamed.CallInfo;
import unnamed.CallServiceHelper;
import unnamed.CollectionUtils;
import unnamed.Equality;
import unnamed.ForegroundStarter;

public final class PonChatCallService extends Service {
    public static volatile boolean callActive = false;
    public static volatile int foregroundType = 0;
    public static volatile boolean stopRequested = false;
    public static volatile CallInfo pendingCall = null;
    public static int owningServiceId = 0;
    public static int instanceCounter = 0;
    public static volatile boolean started = false;

    public final int instanceId;

    public PonChatCallService() {
        // Each new instance takes the next counter value, and onDestroy and onTaskRemoved compare
        // that value with owningServiceId.
        this.instanceId = ++instanceCounter;
    }

    /**
     * Returns the types to try, in order. Below API 29 it is a single 0. From API 30 with
     * RECORD_AUDIO granted it is 128 then 2. Otherwise it is just 2.
     */
    public final List foregroundServiceTypes() {
        if (Build.VERSION.SDK_INT < 29) {
            return Arrays2.singletonList(0);
        }

        if (Build.VERSION.SDK_INT >= 30 &&
                ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO") == 0) {
            return Arrays2.listOf(new Integer[]{128, 2});
        }

        return Arrays2.singletonList(2);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        if (owningServiceId == instanceId) {
            owningServiceId = 0;
            callActive = false;
            foregroundType = 0;
        }

        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopRequested = false;

        // Either no call is active or another instance owns it, so this instance must go
        // foreground before anything else.
        if (!callActive || owningServiceId != instanceId) {
            var call = pendingCall;

            // Without a pending call, the notification is built from intent extras: "" for a
            // missing id or text, "PonChat" for a missing title, and 0 for a missing start time.
            if (call == null) {
                final var id = intent == null ? null : intent.getStringExtra("chat.pon.app.call_id");
                final var title = intent == null ? null : intent.getStringExtra("chat.pon.app.call_title");
                final var text = intent == null ? null : intent.getStringExtra("chat.pon.app.call_text");
                final var since = intent == null ? 0L : intent.getLongExtra("chat.pon.app.call_since", 0L);

                call = new CallInfo(
                        id == null ? "" : id,
                        title == null ? "PonChat" : title,
                        text == null ? "" : text,
                        since);
            }

            final var notification = CallServiceHelper.buildNotification(this, call);

            for (Number number : (List<Number>) foregroundServiceTypes()) {
                final int type = number.intValue();

                // A type that throws is skipped and the next one is tried. If every type fails,
                // the loop ends and the service stops itself.
                try {
                    if (Build.VERSION.SDK_INT >= 29) {
                        ForegroundStarter.start(this, notification, type);
                    } else {
                        startForeground(7102, notification);
                    }

                    owningServiceId = instanceId;
                    callActive = true;
                    foregroundType = type;

                    // With no pending call, the service still went foreground once, then clears
                    // the flags it just set and stops.
                    if (pendingCall == null) {
                        if (owningServiceId == instanceId) {
                            callActive = false;
                            foregroundType = 0;
                        }

                        stopSelf();

                        return START_NOT_STICKY;
                    }

                    final var controller = CallNotifier.instance;

                    if (controller != null && controller.visible) {
                        CallServiceHelper.markVisible(this);
                    }

                    return START_NOT_STICKY;
                } catch (Exception ignored) {
                }
            }

            stopSelf();

            return START_NOT_STICKY;
        }

        if (pendingCall == null) {
            if (owningServiceId == instanceId) {
                callActive = false;
                foregroundType = 0;
            }

            stopSelf();

            return START_NOT_STICKY;
        }

        final var action = intent == null ? null : intent.getAction();

        // The microphone action goes foreground again with the first type in the list, which is
        // 128 when RECORD_AUDIO is granted on API 30 or later. Below API 29, or when that call
        // throws, it only refreshes the notification.
        if (Equality.areEqual(action, "chat.pon.app.CALL_MICROPHONE")) {
            final var call = pendingCall;

            if (call != null) {
                final var type = ((Number) CollectionUtils.first(foregroundServiceTypes())).intValue();

                try {
                    if (Build.VERSION.SDK_INT >= 29) {
                        ForegroundStarter.start(this, CallServiceHelper.buildNotification(this, call), type);

                        foregroundType = type;

                        return START_NOT_STICKY;
                    }
                } catch (Exception ignored) {
                }

                CallServiceHelper.refresh(this);
            }
        } else {
            CallServiceHelper.refresh(this);
        }

        return START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent intent) {
        // Removing the task drops the pending call, clears the flags only if this instance owns
        // them, and stops the service.
        pendingCall = null;

        if (owningServiceId == instanceId) {
            callActive = false;
            foregroundType = 0;
        }

        stopSelf();
    }
}
