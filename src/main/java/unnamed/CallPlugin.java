/*
 * Bridges a call-handling method channel to the device's call UI, and also wraps a Dart executor
 * that forwards binary messaging. Three constructors fill the same untyped fields with different
 * kinds of value: the executor form stores a FlutterJNI, an asset manager and a port; the channel
 * form stores a Context, a MethodChannel and a main-looper Handler; the third stores plain values.
 * onMethodCall reads its arguments from a map, updates attached, userId and activeCallId, and
 * posts numbered ActionRunnable codes to the dispatcher. endStaleCalls drains expired ids from
 * CallTracker's timed map under its lock, then asks Dart to end or decline each one.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Trace;
import android.util.Log;

import androidx.core.content.ContextCompat;

import io.flutter.embedding.engine.FlutterJNI;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Serves as the BinaryMessenger, delegating to the proxy held in activeCallId, and as the handler
 * for calls on the channel that the second constructor creates.
 */
public final class CallPlugin implements BinaryMessenger, MethodCallHandler {
    // The fields hold different kinds of values depending on which constructor built the instance.
    public final Object context;
    public final Object channel;
    public final Object dispatcher;
    /**
     * In the executor form this is true once a bundle has run, or if the JNI was already attached
     * at construction. In the channel form it is true between "available" and "closed", and
     * endStaleCalls does nothing while it is false.
     */
    public boolean attached;
    /**
     * Holds the message port in the executor form and the current user from "available" in the
     * channel form; it is 0 when no user is known.
     */
    public long userId;
    /**
     * Holds a MessengerProxy in the executor form, and the id of the call currently shown (or
     * null) in the channel form.
     */
    public Object activeCallId;

    public CallPlugin(FlutterJNI flutterJNI, AssetManager assetManager, long messagePort) {
        this.attached = false;
        // Registered on "flutter/isolate" below, so isolate messages reach this instance.
        DartIsolateHandler handler = new DartIsolateHandler(this);
        this.context = flutterJNI;
        this.channel = assetManager;
        this.userId = messagePort;
        DartMessenger messenger = new DartMessenger(flutterJNI);
        this.dispatcher = messenger;
        messenger.setMessageHandler("flutter/isolate", handler, null);
        // Every messaging override below casts activeCallId back to this proxy, so in this form
        // the field must keep it.
        this.activeCallId = new MessengerProxy(13, messenger);
        // An already attached engine makes executeDartEntrypoint refuse to run a bundle.
        if (flutterJNI.isAttached()) {
            this.attached = true;
        }
    }

    @Override
    public TaskQueueToken makeBackgroundTaskQueue(TaskQueueOptions options) {
        // Reaches past the proxy to the DartMessenger it wraps to create the task queue.
        return ((DartMessenger) ((MessengerProxy) this.activeCallId).target).makeBackgroundTaskQueue(options);
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler, TaskQueueToken taskQueue) {
        ((MessengerProxy) this.activeCallId).setMessageHandler(channel, handler, taskQueue);
    }

    @Override
    public void send(String channel, ByteBuffer message) {
        ((MessengerProxy) this.activeCallId).send(channel, message);
    }

    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        ((MessengerProxy) this.activeCallId).send(channel, message, callback);
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        ((MessengerProxy) this.activeCallId).setMessageHandler(channel, handler);
    }

    @Override
    public void onMethodCall(MethodCall methodCall, MethodChannelResult resultHandler) {
        String method = methodCall.method;
        Object args = methodCall.arguments;

        Map map;
        if (args instanceof Map) {
            map = (Map) args;
        } else {
            map = null;
        }

        // A null or non-map argument becomes an empty map, so every lookup below yields null
        // instead of throwing.
        Map safeArgs = map != null ? map : EmptyMap.INSTANCE;

        RestorationResultHandler result = (RestorationResultHandler) resultHandler;

        switch (method) {
            // Stores the user id, or 0 if it is missing or not numeric; a Double 42.0 becomes 42.
            // It then marks the plugin attached, publishes it as CallTracker.owner and posts
            // action 0.
            case "available": {
                Object user = safeArgs.get("user");
                Number number = user instanceof Number ? (Number) user : null;
                this.userId = number != null ? number.longValue() : 0L;
                result.success(false);
                this.attached = true;
                CallTracker.owner = this;
                ((Handler) dispatcher).post(new ActionRunnable(this, 0));
                return;
            }
            // Clears the session. Action 1 is posted only if a call was being shown, so a repeated
            // "closed" posts nothing.
            case "closed":
                this.attached = false;
                this.userId = 0L;
                if ((String) this.activeCallId != null) {
                    this.activeCallId = null;
                    ((Handler) dispatcher).post(new ActionRunnable(this, 1));
                }
                result.success(null);
                return;
            case "answer":
                result.success(false);
                return;
            case "keyguardLocked": {
                CallNotifier controller = CallNotifier.instance;
                result.success(CallPolicy.isKeyguardLocked((Context) context));
                return;
            }
            case "openSettings":
                result.success(false);
                return;

            case "cameraAuthorized":
                // A result of 0 is the platform's granted value, so any other result replies
                // false.
                Boolean hasCamera = ContextCompat.checkSelfPermission(
                        (Context) context,
                        "android.permission.CAMERA"
                ) == 0;

                result.success(hasCamera);
                return;

            case "externalCallActive":
                result.success(false);
                return;

            case "mute":
                result.success(false);
                return;
            // Only a report with a string id has an effect, either ending the call shown or
            // showing a new one. The reply is false in every case.
            case "report":
                Object callId = safeArgs.get("id");
                String id = callId instanceof String ? (String) callId : null;

                if (id != null) {
                    Object phase = safeArgs.get("phase");
                    String phaseStr = phase instanceof String ? (String) phase : null;

                    // An outgoing report, or any phase other than "requesting" or "ringing" (a
                    // missing phase included), means the call is leaving the incoming state.
                    if (Equality.areEqual(safeArgs.get("outgoing"), true) || 
                        (!Equality.areEqual(phaseStr, "requesting") && !Equality.areEqual(phaseStr, "ringing"))) {

                        // Only the call currently shown is dismissed; reports for other ids change
                        // nothing. The ringing notification is reset only when it belongs to this
                        // id, and action 3 is posted afterwards.
                        if (Equality.areEqual((String) activeCallId, id)) {
                            activeCallId = null;
                            
                            IncomingCallManager incomingCallManager = IncomingCallManager.INSTANCE;

                            if (Equality.areEqual(IncomingCallManager.ringingCallId, id)) {
                                IncomingCallManager.reset((Context) context);
                            }
                            ((Handler) dispatcher).post(new ActionRunnable(this, 3));
                        }
                    } else {
                        // Under the tracker lock, an inactive entry for this id moves back to
                        // pending and counts as known. Otherwise the id counts as known if pending,
                        // timed or inactive holds it.
                        boolean isTimedOut;
                        synchronized (CallTracker.lock) {
                            long currentTime = SystemClock.elapsedRealtime();
                            CallTables tracker = CallTracker.tables;
                            // Evicting first keeps ids whose time has already passed from counting
                            // as known.
                            tracker.evictExpired(currentTime);

                            Map done = (LinkedHashMap) tracker.pending;
                            Long timeout = (Long) ((LinkedHashMap) tracker.inactive).remove(id);

                            if (timeout != null) {
                                done.put(id, timeout);
                                isTimedOut = true;
                            } else {
                                tracker.evictExpired(currentTime);
                                isTimedOut = ((LinkedHashMap) tracker.pending).containsKey(id) || 
                                             ((LinkedHashMap) tracker.timed).containsKey(id) || 
                                             ((LinkedHashMap) tracker.inactive).containsKey(id);
                            }
                        }

                        // A known id posts action 2 instead of showing the call again.
                        if (isTimedOut) {
                            ((Handler) dispatcher).post(new ActionRunnable(this, 2));
                        } else if (!Equality.areEqual((String) activeCallId, id) || Equality.areEqual(safeArgs.get("rename"), true)) {
                            activeCallId = id;
                            
                            IncomingCallManager incomingCallManager = IncomingCallManager.INSTANCE;
                            Context callContext = (Context) context;
                            Object name = safeArgs.get("name");
                            String callerName = name instanceof String ? (String) name : null;
                            if (callerName == null) callerName = "Voxa";
                            boolean hasVideo = Equality.areEqual(safeArgs.get("video"), true);
                            // A missing, non-string or empty name falls back to the fixed default
                            // label.
                            String displayName = callerName.length() == 0 ? "Voxa" : callerName;

                            // The UI work runs later on IncomingCallManager's main handler, not on
                            // the thread handling this call.
                            IncomingCallManager.mainHandler.post(new PushedCallTask(id, callContext, displayName, hasVideo, null, null));
                        }
                    }
                }

                result.success(false);
                return;

            default:
                result.success(null);
        }
    }

    /**
     * Does nothing unless attached. Expired entries are collected under CallTracker.lock, and the
     * channel calls for them happen after the lock is released.
     */
    public void endStaleCalls() {
        if (this.attached) {
            Context hostContext = (Context) this.context;
            ArrayList staleCalls;
            synchronized (CallTracker.lock) {
                long currentTime = SystemClock.elapsedRealtime();
                staleCalls = CallTracker.tables.collectExpired(currentTime);
            }

            // One BackgroundTask with code 4 is scheduled 120000 ms (two minutes) later for each
            // sweep that found anything, not one per call.
            if (!staleCalls.isEmpty()) {
                Context applicationContext = hostContext.getApplicationContext();
                Handler handlerHandler = CallTracker.handler;
                handlerHandler.postDelayed(new BackgroundTask(applicationContext, 4), 120000L);
            }

            for (Object item : staleCalls) {
                Pair call = (Pair) item;
                String id = (String) call.first;
                // Each expired pair holds the call id and a sequence number, and both are passed
                // on to EndCallCallback.
                int seq = ((Number) call.second).intValue();

                IncomingCallManager incomingCallManager = IncomingCallManager.INSTANCE;
                Long ts = IncomingCallManager.getCallTimestamp((Context) this.context, id);
                // A missing stored value becomes 0.
                long callTs = ts != null ? ts.longValue() : 0L;

                CallNotifier controller = CallNotifier.instance;
                PushChannelHandler pushHandler = PushChannelHandler.instance;
                Context accountContext = (Context) this.context;

                // CallPolicy compares the value stored for this id with the current user and the
                // device accounts. Its answer chooses between the two channel methods and is also
                // passed to the callback.
                boolean isDeclined = CallPolicy.isOtherAccount(callTs, this.userId, AccountUtils.getAccounts(accountContext));

                EndCallCallback callback = new EndCallCallback(this, id, seq, isDeclined);

                if (isDeclined) {
                    // "otherAccount" receives the stored value under "user", plus the id and a
                    // decline action.
                    Map args = MapUtils.toMap(
                            new Pair[]{
                                    new Pair("user", callTs),
                                    new Pair("id", id),
                                    new Pair("action", "decline")
                            }
                    );
                    ((MethodChannel) this.channel).invokeMethod("otherAccount", args, callback);
                } else {
                    // Otherwise Dart is only told the id of the call to end.
                    Map args = Collections.singletonMap("id", id);
                    ((MethodChannel) this.channel).invokeMethod("end", args, callback);
                }
            }
        }
    }


    /**
     * Runs a bundle at most once per instance; any later call only logs a warning.
     */
    public void executeDartEntrypoint(DartEntrypoint dartEntrypoint, List list) {
        if (attached) {
            Log.w("DartExecutor", "Attempted to run a DartExecutor that is already running.");
        } else {
            // The trace section opened here is closed on both paths. If closing it fails during an
            // error, that failure is attached as suppressed, so the original throwable still
            // propagates.
            TraceUtils.beginTrace("DartExecutor#executeDartEntrypoint");

            try {
                Objects.toString(dartEntrypoint);

                FlutterJNI jni = (FlutterJNI) context;
                String bundlePath = dartEntrypoint.bundlePath;
                String functionName = dartEntrypoint.functionName;
                String libraryPath = dartEntrypoint.libraryPath;
                AssetManager assets = (AssetManager) channel;


                // In this form userId holds the message port given to the constructor.
                jni.runBundleAndSnapshotFromLibrary(
                        bundlePath,
                        functionName,
                        libraryPath,
                        assets,
                        list,
                        userId
                );

                // Set only after the native call returns, so a run that threw leaves the instance
                // able to try again.
                this.attached = true;
            } catch (Throwable e) {
                try {
                    Trace.endSection();
                } catch (Throwable suppressed) {
                    e.addSuppressed(suppressed);
                }
                throw e;
            }
            Trace.endSection();
        }
    }

    /**
     * Channel form: makes this instance the channel's call handler and posts its actions on the
     * main looper.
     */
    public CallPlugin(Context context, BinaryMessenger messenger) {
        this.context = context;
        this.channel = new MethodChannel(messenger, "chat.pon/calls");
        this.dispatcher = new Handler(Looper.getMainLooper());
        ((MethodChannel) this.channel).setMethodCallHandler(this);
    }

    /**
     * Stores plain strings and values in the shared fields, with no channel, messenger or handler.
     */
    public CallPlugin(String text, String label, boolean flag, long value, String extra) {
        this.context = text;
        this.channel = label;
        this.attached = flag;
        this.userId = value;
        this.dispatcher = extra;
    }
}
