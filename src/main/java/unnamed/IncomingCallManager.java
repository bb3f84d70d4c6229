/*
 * Shows, times out and clears incoming-call notifications, and keeps two JSON records in the
 * "ponchat_push" preferences. "calls_done" maps a call id to "status:timestamp", and "call_owners"
 * maps a call id to a value read as "<id>/<timestamp>". Static fields shared by every caller hold
 * the ringing call (ringingCallId, currentCall, ringtone, callReceiver, pendingTimeout) and the
 * follow-up action notification (activeNotification, activeTimeout). showIncomingCall replaces the
 * ringing state with an action notification that times out after 45 seconds; reset and
 * clearActiveCall tear these down, and buildNotification builds the call-style notification for a
 * ringing call. Entries older than five minutes are ignored on read and dropped whenever a record
 * is rewritten.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.media.Ringtone;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.Person;

import chat.pon.app.PonChatFirebaseService;
import chat.pon.app.PonChatRingService;
import chat.pon.app.R;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IncomingCallManager {
    /**
     * Main-looper handler that runs the timeout and end-call runnables, so they always run on the
     * main thread.
     */
    public static final Handler mainHandler;
    /**
     * Guarded by synchronizing on the map itself in getCallTimestamp.
     */
    public static final LinkedHashMap cachedTimestamps;
    /**
     * The action notification shown by showIncomingCall: count is its notification id, payload is
     * the call id and owner is the action string.
     */
    public static ComponentProvider activeNotification;
    /**
     * Delayed runnable for the action notification; it must be removed whenever activeNotification
     * is cleared so that it cannot fire against a later notification.
     */
    public static CallActionRunnable activeTimeout;
    public static CallPlugin currentCall;
    public static Ringtone ringtone;
    /**
     * Holds the Context the receiver was registered with, together with the receiver, so that
     * unregisterReceiver uses that same Context.
     */
    public static Pair2 callReceiver;
    /**
     * Only this value modulo 4 is used, to pick the action notification id.
     */
    public static int notificationCounter;

    public static final IncomingCallManager INSTANCE;
    /**
     * Id of the ringing call; null means nothing is ringing, and reset returns early in that case.
     */
    public static volatile String ringingCallId;
    /**
     * Timeout for the ringing call, kept separate from activeTimeout; cancelTimeout removes it.
     */
    public static CallActionRunnable pendingTimeout;


    /**
     * Records the call as declined in calls_done through the application context; markCallDone
     * never overwrites a declined status afterwards.
     */
    public final void declineCall(Context context,
                            String sdp) {
        Context ctx = context.getApplicationContext();
        this.markCallDone(ctx, sdp, "declined");
    }

    static {
        INSTANCE = new IncomingCallManager();
        mainHandler = new Handler(Looper.getMainLooper());
        cachedTimestamps = new LinkedHashMap<>();
    }

    /**
     * Returns true if the same call id and action already have an action notification, or once a
     * new one is posted. Returns false when the call is not ringing here, is not
     * CallNotifier.instance's incoming call, and is not a recoverable decline.
     */
    public final boolean showIncomingCall(final Context context, String callSid, String action, final boolean isVideo) {
        Context appContext = context.getApplicationContext();
        final ComponentProvider existing = activeNotification;
        if (existing != null && ((String) existing.payload).equals(callSid) && ((String) existing.owner).equals(action)) {
            return true;
        }
        CallPlugin callToTakeOver = currentCall;
        // The ringing call is taken over only when both ringingCallId and the call's own id equal
        // callSid.
        if (callToTakeOver == null || !Intrinsics.areEqual(ringingCallId, callSid) || !((String) callToTakeOver.context).equals(callSid)) {
            callToTakeOver = null;
        }
        boolean declining = action.equals("chat.pon.app.CALL_DECLINE");
        // A decline with no ringing call may still be handled if the call was never seen as done.
        boolean recoverable;
        // A decline is recoverable only when nothing rings or is shown, no CallNotifier instance
        // exists and calls_done holds no status for the call; for video it also needs a fresh
        // call_owners entry.
        if (callToTakeOver == null && currentCall == null && activeNotification == null && declining) {
            if (CallNotifier.instance == null) {
                recoverable = getCallOwner(appContext, callSid) == null
                        && (!isVideo || getCallTimestamp(appContext, callSid) != null);
            } else {
                recoverable = false;
            }
        } else {
            recoverable = false;
        }

        if (callToTakeOver == null) {
            CallNotifier controller = CallNotifier.instance;
            boolean ownsCall = false;
            if (controller != null) {
                Map incoming = controller.incomingCall;
                // CallNotifier.instance owns the call when its incoming-call map yields callSid.
                ownsCall = Intrinsics.areEqual(incoming != null ? incoming.get("") : null, callSid);
            }
            if (!ownsCall && !recoverable) {
                return false;
            }
        }

        if (declining) {
            // The decline is recorded before any notification work, so it persists even if posting
            // the notification fails.
            this.declineCall(appContext, callSid);
        }
        // This tears down the ringing state like reset does, but skips stopForeground;
        // notification 7101 is cancelled only later, once the new notification has been handed to
        // startForeground.
        if (callToTakeOver != null) {
            ringingCallId = null;
            currentCall = null;
            stopRingtone();
            cancelTimeout();
            unregisterReceiver();
        }

        // Both filters are null, so any previous action notification and its timeout are removed
        // whatever call they belong to.
        clearActiveCall(appContext, null, null);
        // The channel must exist before a notification is posted on it; the call does nothing when
        // the channel is already present.
        createChannel(appContext);

        final boolean answerable;
        if (isVideo) {
            // Only video calls can be answerable; voice calls always get false here.
            answerable = CallIntents.canReceiveCalls(appContext) && CallIntents.canAnswer(appContext);
        } else {
            answerable = false;
        }

        String text;
        // For example, declining a voice call shows the declining text, while declining a video
        // call that cannot be answered shows the tap-to-tell text.
        if (declining && (answerable || !isVideo)) {
            String languageOverride = LocaleInfo.language;
            if (languageOverride != null ? !languageOverride.equals("") : !Intrinsics.areEqual(Locale.getDefault().getLanguage(), "")) {
                text = "Declining the call…";
            } else {
                text = "正在拒绝来电…";
            }
        } else if (declining) {
            String languageOverride = LocaleInfo.language;
            if (languageOverride != null ? !languageOverride.equals("") : !Intrinsics.areEqual(Locale.getDefault().getLanguage(), "")) {
                text = "Declined. Tap here to tell the caller";
            } else {
                text = "已拒绝。点按这里告诉对方";
            }
        } else if (answerable) {
            String languageOverride = LocaleInfo.language;
            if (languageOverride != null ? !languageOverride.equals("") : !Intrinsics.areEqual(Locale.getDefault().getLanguage(), "")) {
                text = "Connecting…";
            } else {
                text = "";
            }
        } else {
            String languageOverride = LocaleInfo.language;
            if (languageOverride != null ? !languageOverride.equals("") : !Intrinsics.areEqual(Locale.getDefault().getLanguage(), "")) {
                text = "Tap here to answer";
            } else {
                text = "点按这里接听";
            }
        }

        // Cycles through four notification ids so consecutive actions do not replace each other.
        int notificationId = notificationCounter++ % 4 + 7110;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, "ponchat_calls_incoming");
        builder.setSmallIcon(R.drawable.ic_ponchat_call);
        builder.setColor(appContext.getColor(R.color.ponchat_brand));
        // The title is the ringing call's channel field when a call was taken over, and empty
        // otherwise.
        builder.setContentTitle(callToTakeOver != null ? (String) callToTakeOver.channel : "");
        builder.setContentText(text);
        builder.setCategory("call");
        builder.setPriority(2);
        builder.setOngoing(true);
        // The system timeout and the runnable posted below both use 45000 ms, so the
        // notification's removal and the app's own timeout coincide.
        builder.setTimeoutAfter(45000L);
        builder.setDefaults(1);
        if (isVideo) {
            // Only video calls get a tap intent and a full-screen intent; request code 12 for a
            // decline and 13 otherwise keeps the two PendingIntents distinct.
            PendingIntent tap = CallIntents.serviceIntent(appContext, action, callSid, declining ? 12 : 13);
            builder.setContentIntent(tap);
            builder.setFullScreenIntent(tap, true);
        }

        Notification notification = builder.build();
        // The recorded id lets clearActiveCall cancel the right notification; counter values 0, 1,
        // 2, 3, 4 give ids 7110, 7111, 7112, 7113, 7110.
        activeNotification = new ComponentProvider(notificationId, 13, callSid, action);

        try {
            // A SecurityException from notify is swallowed, so the foreground start below still
            // runs.
            NotificationManagerCompat.from(appContext).notify(notificationId, notification);
        } catch (SecurityException ignored) {
        }

        // The foreground key is "act:" followed by the call id.
        RingServiceControl.startForeground(appContext, "act:".concat(callSid), notification, notificationId);
        // Cancels the same id that reset cancels, but only after the new notification is in place.
        NotificationManagerCompat.from(appContext).cancel(7101);
        CallActionRunnable timeout = new CallActionRunnable(appContext, callSid, 0);
        mainHandler.postDelayed(timeout, 45000L);
        // Stored so that clearActiveCall can remove it when the notification is cleared early.
        activeTimeout = timeout;
        return true;
    }

    /**
     * Returns the calls_done status recorded before this call, or null when the push has no "call"
     * object or the id is empty. Marking the call ended never replaces a declined status.
     */
    public final String endCall(PonChatFirebaseService service,
                                JSONObject callInfo) throws JSONException {
        JSONObject call = callInfo.optJSONObject("call");
        if (call != null) {
            String callSid = call.optString("");
            if (callSid != null) {
                if (callSid.length() <= 0) {
                    callSid = null;
                }
                if (callSid != null) {
                    Context ctx = service.getApplicationContext();
                    String ownerAction = getCallOwner(ctx, callSid);
                    markCallDone(ctx, callSid, "ended");
                    // Deletes this call's call_owners entry and prunes the expired entries.
                    saveCallOwners(ctx, callSid, null);
                    CallActionRunnable endAction = new CallActionRunnable(callSid, ctx, 1);
                    // End handling is posted to the main thread rather than run inline.
                    mainHandler.post(endAction);
                    return ownerAction;
                }
            }
        }
        return null;
    }

    /**
     * When no timeout is pending, only the field is cleared.
     */
    public static void cancelTimeout() {
        CallActionRunnable timeout = pendingTimeout;
        if (timeout != null) {
            mainHandler.removeCallbacks(timeout);
        }
        pendingTimeout = null;
    }

    /**
     * An existing channel is left untouched, so the name and settings apply only the first time.
     * The channel itself neither plays sound nor vibrates.
     */
    public static void createChannel(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService("notification");
        if (manager.getNotificationChannel("ponchat_calls_incoming") != null) {
            return;
        }
        String languageOverride = LocaleInfo.language;
        boolean useDefaultName = languageOverride != null
                ? !languageOverride.equals("")
                : !Intrinsics.areEqual(Locale.getDefault().getLanguage(), "");
        NotificationChannel channel = new NotificationChannel("ponchat_calls_incoming",
                useDefaultName ? "Incoming calls" : "", 4);
        channel.setSound(null, null);
        channel.enableVibration(false);
        channel.setLockscreenVisibility(1);
        manager.createNotificationChannel(channel);
    }

    /**
     * The field is cleared before unregistering, and any failure, such as a receiver that is
     * already unregistered, is ignored.
     */
    public static void unregisterReceiver() {
        Pair2 receiverEntry = callReceiver;
        if (receiverEntry == null) {
            return;
        }
        Context context = (Context) receiverEntry.first;
        BroadcastReceiver receiver = (BroadcastReceiver) receiverEntry.second;
        callReceiver = null;
        try {
            context.unregisterReceiver(receiver);
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns early when nothing rings, leaving the foreground service and notification 7101 as
     * they are.
     */
    public static void reset(Context context) {
        if (ringingCallId == null) {
            return;
        }
        ringingCallId = null;
        currentCall = null;
        stopRingtone();
        cancelTimeout();
        unregisterReceiver();
        RingServiceControl.stopForeground();
        NotificationManagerCompat.from(context).cancel(7101);
    }

    /**
     * A null payload or owner matches any value: (ctx, null, null) clears whatever is shown, while
     * (ctx, id, null) clears only a notification for that call. The foreground service is stopped
     * only if it is running this notification's id.
     */
    public static void clearActiveCall(Context context, String payload, String owner) {
        ComponentProvider existing = activeNotification;
        if (existing != null) {
            int notificationId = existing.count;
            if ((payload == null || ((String) existing.payload).equals(payload))
                    && (owner == null || ((String) existing.owner).equals(owner))) {
                activeNotification = null;
                CallActionRunnable timeout = activeTimeout;
                if (timeout != null) {
                    mainHandler.removeCallbacks(timeout);
                }

                activeTimeout = null;
                if (PonChatRingService.foregroundNotificationId == notificationId) {
                    RingServiceControl.stopForeground();
                }

                NotificationManagerCompat.from(context).cancel(notificationId);
            }
        }
    }

    /**
     * Returns (canReceive, canAnswer). canReceive is true when calls can be received or a
     * CallNotifier exists; otherwise it comes from CallTracker.shouldDeclineQuietly. canAnswer
     * needs both canReceiveCalls and canAnswer.
     */
    public static Pair2 computeCallFlags(Context context, String payload) {
        boolean canAccess = CallIntents.canReceiveCalls(context);
        boolean canReceive;
        if (!canAccess && CallNotifier.instance == null) {
            canReceive = CallTracker.shouldDeclineQuietly(context, payload);
        } else {
            canReceive = true;
        }
        Boolean first = canReceive;
        Boolean second = canAccess && CallIntents.canAnswer(context);
        return new Pair2(first, second);
    }

    /**
     * Stores the computed flags on the call as a side effect. Each action gets a broadcast intent
     * when its flag allows, and an activity intent otherwise; request codes 1, 11, 2 and 3 keep
     * every PendingIntent distinct.
     */
    public static Notification buildNotification(Context context, CallPlugin call) {
        Pair2 flags = computeCallFlags(context, (String) call.context);
        call.activeCallId = flags;
        boolean canReceive = (Boolean) flags.first;
        boolean canAnswer = (Boolean) flags.second;
        String sdp = (String) call.context;
        PendingIntent showIntent = CallIntents.activityIntent(context, "chat.pon.app.CALL_SHOW", sdp, 1);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "ponchat_calls_incoming");
        builder.setSmallIcon(R.drawable.ic_ponchat_call);
        builder.setColor(context.getColor(R.color.ponchat_brand));
        String callerName = (String) call.channel;
        builder.setContentTitle(callerName);
        String label = LocaleInfo.localized("", call.attached ? "Incoming video call" : "Incoming voice call");
        String detail = (String) call.dispatcher;
        // When a detail is present it is joined to the label; otherwise the label is shown alone.
        String share = detail != null ? Strings.join(label, "", detail) : label;
        builder.setContentText(share);
        builder.setCategory("call");
        builder.setPriority(2);
        builder.setOngoing(true);
        builder.setOnlyAlertOnce(true);
        // call.userId is treated as an elapsedRealtime deadline, and the remainder is clamped to
        // 1..60000 ms. A deadline 90 s away gives 60000 ms, and one already passed gives 1 ms.
        long remainingMs = call.userId - SystemClock.elapsedRealtime();
        builder.setTimeoutAfter(MathUtil.coerceIn(remainingMs, 1L, 60000L));
        builder.setFullScreenIntent(CallIntents.serviceIntent(context, "chat.pon.app.CALL_SHOW", sdp, 11), true);
        builder.setContentIntent(showIntent);
        Person.Builder caller = new Person.Builder();
        caller.setName(callerName);
        caller.setUri(null);
        caller.setKey(null);
        caller.setIcon(null);
        caller.setBot(false);
        caller.setImportant(true);
        PendingIntent declinePending = canReceive
                ? CallIntents.broadcastIntent(context, "chat.pon.app.CALL_DECLINE", sdp, 2)
                : CallIntents.activityIntent(context, "chat.pon.app.CALL_DECLINE", sdp, 2);
        PendingIntent answerPending = canAnswer
                ? CallIntents.broadcastIntent(context, "chat.pon.app.CALL_ANSWER", sdp, 3)
                : CallIntents.activityIntent(context, "chat.pon.app.CALL_ANSWER", sdp, 3);
        builder.setStyle(new CallStyle(1, caller.build(), null, declinePending, answerPending));

        return builder.build();
    }

    /** Reads the finished calls, keeping only entries recorded within the last five minutes. */
    public static JSONObject loadCallsDone(Context context, CallTimestamp now) {
        try {
            JSONObject result = new JSONObject();
            String stored = context.getSharedPreferences("ponchat_push", Context.MODE_PRIVATE).getString("calls_done", null);
            if (stored != null) {
                JSONObject object;
                try {
                    // Unparsable stored JSON yields an empty result, so the next markCallDone
                    // overwrites the record.
                    object = new JSONObject(stored);
                } catch (Exception ignored) {
                    return result;
                }

                Iterator<String> iterator = object.keys();
                while (iterator.hasNext()) {
                    String callSid = iterator.next();
                    String value = object.optString(callSid);
                    // A value whose part after ':' does not parse as a timestamp is dropped, just
                    // like an expired one.
                    CallTimestamp doneAt = CallTimestamp.parse(StringParts.substringAfter(value, ':', ""));
                    if (doneAt == null || now.differenceMillis(doneAt) > 300000L) {
                        continue;
                    }
                    result.put(callSid, value);
                }
            }
            return result;
        } catch (Throwable thrown) {
            // Any other failure is rethrown unchecked through sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    /** Parses "<id>/<timestamp>", returning the id while the timestamp is at most five minutes old. */
    public static Long parseCallTimestamp(String sdp, CallTimestamp now) {
        // The id must parse and be positive, so "0/…" or "abc/…" gives null; so does a timestamp
        // more than 300000 ms old.
        Long sessionId = NumberParser.parse(StringParts.substringBefore(sdp, '/'));
        if (sessionId != null) {
            if (sessionId <= 0L) {
                sessionId = null;
            }
            if (sessionId != null) {
                CallTimestamp timestamp = CallTimestamp.parse(StringParts.substringAfter(sdp, '/', ""));
                if (timestamp != null && now.differenceMillis(timestamp) <= 300000L) {
                    return sessionId;
                }
            }
        }
        return null;
    }

    /**
     * Checks the cache first, then reads the call_owners value. The current time is captured as
     * wall clock, elapsedRealtime and the boot_count setting (-1 when unreadable) for
     * CallTimestamp's comparison.
     */
    public static Long getCallTimestamp(Context context, String callSid) {
        Long cached;
        synchronized (cachedTimestamps) {
            cached = (Long) cachedTimestamps.get(callSid);
        }
        if (cached != null) {
            return cached;
        }
        Context appContext = context.getApplicationContext();
        String stored = loadCallOwners(appContext).optString(callSid);
        long now = System.currentTimeMillis();
        long uptime = SystemClock.elapsedRealtime();
        int bootCount = -1;
        try {
            bootCount = Settings.Global.getInt(appContext.getContentResolver(), "boot_count", -1);
        } catch (Exception ignored) {
        }
        return parseCallTimestamp(stored, new CallTimestamp(now, uptime, bootCount));
    }

    public static JSONObject loadCallOwners(Context context) {
        String stored = context.getSharedPreferences("ponchat_push", Context.MODE_PRIVATE).getString("call_owners", null);
        if (stored == null) {
            return new JSONObject();
        }
        try {
            return new JSONObject(stored);
        } catch (Exception ignored) {
            return new JSONObject();
        }
    }

    public static void stopRingtone() {
        try {
            Ringtone current = ringtone;
            if (current != null) {
                current.stop();
            }
        } catch (Exception ignored) {
        }

        ringtone = null;
    }

    /**
     * Synchronized on the instance, together with getCallOwner and saveCallOwners, so that these
     * read-modify-write cycles on the preferences do not interleave within the process.
     */
    public final synchronized void markCallDone(Context context,
                                                String sdp,
                                                String status) {
        try {
            long now = System.currentTimeMillis();
            long uptime = SystemClock.elapsedRealtime();
            int bootCount = -1;
            try {
                bootCount = Settings.Global.getInt(context.getContentResolver(), "boot_count", -1);
            } catch (Exception ignored) {
            }

            CallTimestamp ts = new CallTimestamp(now, uptime, bootCount);
            JSONObject callsDone = loadCallsDone(context, ts);
            String existing = callsDone.optString(sdp);
            // A declined call keeps its status.
            if (StringParts.substringBefore(existing, ':').equals("declined")) {
                return;
            }
            // The whole pruned map is written back, so every write also drops expired entries;
            // apply writes to disk asynchronously, but later reads see the new value at once.
            callsDone.put(sdp, status + ":" + ts);
            context.getSharedPreferences("ponchat_push", Context.MODE_PRIVATE).edit().putString("calls_done", callsDone.toString()).apply();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns the status before ':' in a fresh calls_done entry, or null when the call has no
     * entry or the entry has expired.
     */
    public final synchronized String getCallOwner(Context context, String sdp) {
        long now = System.currentTimeMillis();
        long uptime = SystemClock.elapsedRealtime();
        int bootCount = -1;
        try {
            bootCount = Settings.Global.getInt(context.getContentResolver(), "boot_count", -1);
        } catch (Exception ignored) {
        }

        CallTimestamp ts = new CallTimestamp(now, uptime, bootCount);
        String owner = loadCallsDone(context, ts).optString(sdp);
        String status = StringParts.substringBefore(owner, ':');
        return status.length() <= 0 ? null : status;
    }

    /**
     * A null owner deletes the entry; nothing is written when deleting an id that is absent.
     */
    public final synchronized void saveCallOwners(Context context,
                                                  String sdp, String owner) throws JSONException {
        long now = System.currentTimeMillis();
        long uptime = SystemClock.elapsedRealtime();
        int bootCount = -1;
        try {
            bootCount = Settings.Global.getInt(context.getContentResolver(), "boot_count", -1);
        } catch (Exception ignored) {
        }
        CallTimestamp ts = new CallTimestamp(now, uptime, bootCount);
        JSONObject owners = loadCallOwners(context);
        if (owner == null && !owners.has(sdp)) {
            return;
        }
        // Rewrite the owners, dropping this call and any expired entries.
        JSONObject updated = new JSONObject();
        Iterator<String> it = owners.keys();
        while (it.hasNext()) {
            String storedSdp = it.next();
            String value = owners.optString(storedSdp);
            if (!Intrinsics.areEqual(storedSdp, sdp)) {
                // Only values that parseCallTimestamp accepts are kept, so stale or malformed
                // entries are pruned; the new owner value itself is written without that check.
                if (parseCallTimestamp(value, ts) != null) {
                    updated.put(storedSdp, value);
                }
            }
        }
        if (owner != null) {
            updated.put(sdp, owner);
        }
        context.getSharedPreferences("ponchat_push", Context.MODE_PRIVATE).edit().putString("call_owners", updated.toString()).apply();
    }

    /** Rethrows a checked exception without declaring it. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets callers write throw sneakyThrow(t) while the original exception
        // propagates unchanged.
        throw (T) thrown;
    }
}
