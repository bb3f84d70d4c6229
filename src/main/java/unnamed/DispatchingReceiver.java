/*
 * One BroadcastReceiver class serving six jobs, chosen by kind, with target holding the object
 * each job acts on. Kind 0 passes audio capability changes to a tracker, and kind 1 moves handling
 * onto a host's executor. Kind 2 refreshes a connectivity watcher, kind 3 re-posts the active call
 * notification, and kind 4 sends a noisy event over a platform channel. Kind 5, the no-argument
 * form, waits for connectivity to start one messaging sync, and any other kind closes a web view
 * activity on its close action.
 */
package unnamed;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioDeviceInfo;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;

import chat.pon.app.PonChatRingService;

import com.google.firebase.messaging.FirebaseMessaging;

import io.flutter.plugins.urllauncher.WebViewActivity;

import java.util.concurrent.Executor;

public final class DispatchingReceiver extends BroadcastReceiver {
    public final int kind;
    /**
     * Not final because kind 5 sets it to null after unregistering, and the null check in
     * onReceive then ignores later broadcasts.
     */
    public Object target;

    public DispatchingReceiver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public DispatchingReceiver() {
        // target stays null here; register and onReceive cast it to MessagingSyncTask, so it must
        // be assigned before register is called.
        this.kind = 5;
    }

    public void register() {
        if (Log.isLoggable("FirebaseMessaging", 3)) {
            Log.d("FirebaseMessaging", "Connectivity change received registered");
        }
        // Listens for the connectivity-change broadcast, registering through the messaging
        // object's b field.
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        ((MessagingSyncTask) this.target).messaging.context.registerReceiver(this, filter);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.kind) {
            case 0:
                // A sticky broadcast replayed on registration carries old data, so only live
                // changes reach the tracker.
                if (!isInitialStickyBroadcast()) {
                    AudioCapabilitiesTracker tracker = (AudioCapabilitiesTracker) this.target;
                    tracker.onCapabilitiesChanged(AudioCapabilitiesInfo.fromIntent(context, intent, tracker.audioAttributes, tracker.routedDevice));
                }
                return;
            case 1:
                ((Executor) ((BackgroundUploadHandler) this.target).appContext).execute(new ActionTask(2, this, context));
                return;
            case 2:
                {
                    // The getClass calls make a null context or intent fail with
                    // NullPointerException.
                    context.getClass();
                    intent.getClass();
                    DeviceStatusReporter watcher = (DeviceStatusReporter) this.target;
                    if (watcher.onBatteryChanged(intent)) {
                        watcher.sendConditions();
                    }
                    return;
                }
            case 3:
                {
                    context.getClass();
                    intent.getClass();
                    IncomingCallManager notifier = IncomingCallManager.INSTANCE;
                    Context appContext = (Context) this.target;
                    CallPlugin call = IncomingCallManager.currentCall;
                    // re-post the ongoing call notification when its state changed
                    if (call != null && Equality.areEqual(IncomingCallManager.ringingCallId, (String) call.context)
                            && !IncomingCallManager.computeCallFlags(appContext, (String) call.context).equals((Pair2) call.activeCallId)) {
                        Notification notification = IncomingCallManager.buildNotification(appContext, call);
                        try {
                            // A SecurityException from posting ends handling here, so the ringing
                            // service is not started.
                            NotificationManagerCompat.from(appContext).notify(7101, notification);
                        } catch (SecurityException e) {
                            return;
                        }
                        PonChatRingService service = PonChatRingService.instance;
                        // Uses the same notification and id as the post just above.
                        RingServiceControl.startForeground(appContext, (String) call.context, notification, 7101);
                    }
                    return;
                }
            case 4:
                {
                    context.getClass();
                    intent.getClass();
                    ((AudioFocusPlugin) this.target).channel.invokeMethod("noisy", null, null);
                    return;
                }
            case 5:
                {
                    MessagingSyncTask task = (MessagingSyncTask) this.target;
                    // A null target means the sync already ran; the connected check keeps waiting
                    // until a network is present.
                    if (task != null && task.isConnected()) {
                        if (Log.isLoggable("FirebaseMessaging", 3)) {
                            Log.d("FirebaseMessaging", "Connectivity changed. Starting background sync.");
                        }
                        MessagingSyncTask current = (MessagingSyncTask) this.target;
                        current.messaging.getClass();
                        // After starting the sync with delay 0, the receiver unregisters itself
                        // and drops the task, so the sync starts at most once per registration.
                        FirebaseMessaging.enqueueTaskWithDelaySeconds(current, 0L);
                        ((MessagingSyncTask) this.target).messaging.context.unregisterReceiver(this);
                        this.target = null;
                    }
                    return;
                }
            default:
                // Only the close action finishes the activity; any other intent is ignored.
                if ("close action".equals(intent.getAction())) {
                    ((WebViewActivity) this.target).finish();
                }
                return;
        }
    }
}
