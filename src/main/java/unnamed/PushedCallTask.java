/*
 * Runnable that carries one of several deferred jobs, chosen by kind, with its inputs packed into
 * the generic first to fifth fields and flag. Kind 1 handles an incoming call push. It either
 * answers busy when the same account is already in a call, or posts a kind 2 task to CallStore's
 * main handler. Kind 2 shows the incoming-call notification, starts the ring service, watches
 * screen events, plays the ringtone and arms a one-minute timeout, recording each piece in
 * CallStore's static fields. Kind 0 forwards a load error to a listener, and any other kind
 * refreshes a camera use case's session.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioAttributes;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;
import android.util.Pair;

import androidx.core.app.NotificationManagerCompat;

import chat.pon.app.PonChatFirebaseService;
import chat.pon.app.PonChatRingService;

import java.io.IOException;
import java.io.Serializable;
import java.util.AbstractMap;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class PushedCallTask implements Runnable {
    /**
     * Selects the branch in run: 0 is a load error, 1 a call push, 2 ringing, and anything else a
     * camera session update; it also fixes how first to fifth and flag are cast.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final boolean flag;

    /**
     * General constructor for the kinds other than 2; fifth must be Serializable here, which the
     * IOException of kind 0 and the String of kind 1 both are.
     */
    public PushedCallTask(Object first, Object second, Object third, Object fourth, Serializable fifth, boolean flag, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.flag = flag;
    }

    /**
     * Builds a kind 2 ring task; variant goes to fourth and the callback to fifth, unlike the
     * parameter order, to match the casts in case 2.
     */
    public PushedCallTask(String sender, Context context, String sub, boolean videoCapable, String variant, Closeable2 callback) {
        this.kind = 2;
        this.first = sender;
        this.second = context;
        this.third = sub;
        this.flag = videoCapable;
        this.fourth = variant;
        this.fifth = callback;
    }

    @Override
    public final void run() {
        Ringtone ringtone;
        boolean flag = this.flag;
        Object fifth = this.fifth;
        Object fourth = this.fourth;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        // kind selects which deferred task this instance carries
        switch (this.kind) {
            case 0:
                ErrorForwarder forwarder = (ErrorForwarder) first;
                Pair pair = (Pair) second;
                LoadInfo loadInfo = (LoadInfo) third;
                LoadData loadData = (LoadData) fourth;
                IOException iOException = (IOException) fifth;
                // The pair packs the Integer and SourceKey arguments so the whole error fits in
                // five fields; flag passes through as the last argument.
                forwarder.source.listener.dispatchError((Integer) pair.first, (SourceKey) pair.second, loadInfo, loadData, iOException, flag);
                return;
            case 1:
                PushKey pendingNotice = (PushKey) first;
                Context context = (PonChatFirebaseService) second;
                String sender = (String) third;
                Map map = (Map) fourth;
                String sub = (String) fifth;
                IncomingCallManager store = CallStore.INSTANCE;
                CallNotifier notifier = CallNotifier.instance;
                CallNotifier current = CallNotifier.instance;
                // Another call is already active on the same account: answer busy instead of ringing
                if (current != null && !CallPolicy.isOtherAccount(pendingNotice.userId, current.clockOffset, AccountUtils.getAccounts(context)) && (current.callActive || current.incomingCall != null)) {
                    Context applicationContext = context.getApplicationContext();
                    applicationContext.getClass();
                    // If the sender already has a call owner, the push is dropped with no reply at
                    // all; only an unowned call gets the busy answer.
                    if (store.getCallOwner(applicationContext, sender) == null) {
                        Boolean bool = Boolean.TRUE;
                        // Adds busy=true without altering the incoming map: an empty one becomes
                        // an immutable singleton, otherwise a LinkedHashMap copy keeps the
                        // original entries and appends busy, so {id=a} becomes {id=a, busy=true}.
                        if (map.isEmpty()) {
                            map = Collections.singletonMap("busy", bool);
                            map.getClass();
                        } else {
                            AbstractMap linkedHashMap = new LinkedHashMap(map);
                            linkedHashMap.put("busy", bool);
                            map = linkedHashMap;
                        }
                        new PendingAction(18, map).close();
                        return;
                    }
                    return;
                }
                PushChannelHandler pushChannelHandler = PushChannelHandler.instance;
                // No conflicting call: the variant label is derived from the pending notice, and
                // the original map travels inside a PendingAction that becomes the ring task's
                // callback.
                String variant = AccountUtils.accountName(context, pendingNotice);
                PendingAction action = new PendingAction(18, map);
                // Ringing is posted to CallStore.mainHandler, the same handler that later runs the
                // timeout, instead of running on the current thread.
                CallStore.mainHandler.post(new PushedCallTask(sender, context, sub, flag, variant, action));
                return;
            case 2:
                String callSender = (String) first;
                Context callContext = (Context) second;
                String callSub = (String) third;
                boolean videoCapable = flag;
                String callVariant = (String) fourth;
                Closeable2 callback = (Closeable2) fifth;
                IncomingCallManager ringStore = CallStore.INSTANCE;
                CallNotifier ringNotifier = CallNotifier.instance;
                CallNotifier activeNotifier = CallNotifier.instance;
                // Skip when the active call's "id" already equals this sender; a missing notifier
                // or a null activeCall counts as no match.
                if (activeNotifier == null || !Equality.equal(activeNotifier.incomingCall == null ? null : activeNotifier.incomingCall.get("id"), callSender)) {
                    Context appContext = callContext.getApplicationContext();
                    appContext.getClass();
                    // A sender that already has a call owner is not rung again.
                    if (ringStore.getCallOwner(appContext, callSender) == null) {
                        ComponentProvider cameraSettings = CallStore.activeNotification;
                        // Also skip when the currently shown notification's payload is this
                        // sender, so a repeated push does not ring twice.
                        if (!Equality.equal(cameraSettings == null ? null : (String) cameraSettings.payload, callSender)) {
                            CallStore.createChannel(appContext);
                            // The call expires 60000 ms after now on the elapsed-realtime clock;
                            // for example, pushed at 5000 ms of uptime it expires at 65000,
                            // unaffected by wall-clock changes.
                            CallPlugin incomingCall = new CallPlugin(callSender, callSub, videoCapable, SystemClock.elapsedRealtime() + 60000L, callVariant);
                            Notification buildNotification = CallStore.buildNotification(appContext, incomingCall);
                            // If posting notification 7101 throws SecurityException, the task
                            // stops before ringingCallId, currentCall, the service, receiver,
                            // ringtone or timeout are touched.
                            try {
                                NotificationManagerCompat.from(appContext).notify(7101, buildNotification);
                            } catch (SecurityException e) {
                                return;
                            }
                            // Recorded only after the notification was posted successfully.
                            CallStore.ringingCallId = callSender;
                            CallStore.currentCall = incomingCall;
                            PonChatRingService ponChatRingService = PonChatRingService.instance;
                            // The ring service is handed the same notification and id 7101 that
                            // were just posted.
                            RingServiceControl.startForeground(appContext, callSender, buildNotification, 7101);
                            // The screen receiver is registered once and reused; a failed
                            // registration leaves callReceiver null, so the next ring tries again.
                            if (CallStore.callReceiver == null) {
                                DispatchingReceiver receiverTask = new DispatchingReceiver(3, appContext);
                                IntentFilter intentFilter = new IntentFilter();
                                intentFilter.addAction("android.intent.action.SCREEN_ON");
                                intentFilter.addAction("android.intent.action.SCREEN_OFF");
                                intentFilter.addAction("android.intent.action.USER_PRESENT");
                                try {
                                    appContext.registerReceiver(receiverTask, intentFilter, null, null, 2);
                                    CallStore.callReceiver = new KeyValue(appContext, receiverTask);
                                } catch (Exception e) {
                                    Log.w("AcmePushedCall", "lock screen not watched", e);
                                }
                            }
                            // Stops the previous ringtone before the new one is looked up.
                            CallStore.stopRingtone();
                            try {
                                // Type 1 is RingtoneManager.TYPE_RINGTONE; with no default
                                // ringtone the URI is null and CallStore.ringtone is left as it
                                // was.
                                Uri actualDefaultRingtoneUri = RingtoneManager.getActualDefaultRingtoneUri(appContext, 1);
                                if (actualDefaultRingtoneUri != null) {
                                    ringtone = RingtoneManager.getRingtone(appContext, actualDefaultRingtoneUri);
                                    if (ringtone != null) {
                                        // Usage 6 and content type 4 are the notification-ringtone
                                        // usage and sonification content type; looping keeps the
                                        // sound going until it is stopped.
                                        ringtone.setAudioAttributes(new AudioAttributes.Builder().setUsage(6).setContentType(4).build());
                                        ringtone.setLooping(true);
                                        ringtone.play();
                                    }
                                    // Stored even when getRingtone returned null, replacing the
                                    // previous reference.
                                    CallStore.ringtone = ringtone;
                                }
                            } catch (Exception e2) {
                                Log.w("AcmePushedCall", "no ringtone", e2);
                            }
                            // Cancels a timeout left from an earlier call before arming this one;
                            // pendingTimeout keeps the new runnable so it can be cancelled the
                            // same way later.
                            CallStore.cancelTimeout();
                            // Stop ringing after one minute
                            CallActionRunnable callActionRunnable = new CallActionRunnable(callSender, appContext, 2);
                            CallStore.mainHandler.postDelayed(callActionRunnable, 60000L);
                            CallStore.pendingTimeout = callActionRunnable;
                            // The callback is closed only on this full ringing path; every early
                            // return above leaves it untouched.
                            if (callback != null) {
                                callback.close();
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                CameraUseCase useCase = (CameraUseCase) first;
                SessionFactory sessionFactory = (SessionFactory) second;
                CameraRef camera = (CameraRef) third;
                OptionSource optionSource = (UseCaseOptions) fourth;
                StreamInfo streamInfo = (StreamInfo) fifth;
                // Acts only if the use case is still bound to the camera captured when the task
                // was made; otherwise the task does nothing.
                if (camera == useCase.boundCamera()) {
                    // The new session is stored on the use case before the listener runs, so
                    // refresh afterwards works on it.
                    useCase.session = sessionFactory.create(camera, true);
                    ((ConfigListener) optionSource.retrieve(UseCaseOptions.LISTENER)).onUpdated(useCase.session, streamInfo, flag);
                    useCase.refresh();
                    return;
                }
                return;
        }
    }
}
