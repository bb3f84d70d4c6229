/*
 * Bridges calls on the "chat.pon/background" channel to static state on PonChatWorkService: upload
 * progress, active ids and notification title, text and channel id. Each change is followed by
 * PonChatWorkService.refresh. getInstance hands out one process-wide instance. The two
 * constructors fill the same fields differently. The casts in getCounter and setState expect the
 * one-arg layout (executor, CopyOnWriteArrayList of ChangeListener, plain monitor). The casts in
 * onMethodCall and reset expect the two-arg layout (application context, MethodChannel,
 * LinkedHashSet of ids).
 */
package unnamed;

import android.content.Context;
import android.os.PowerManager;

import chat.pon.app.PonChatWorkService;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

public final class BackgroundUploadHandler implements MethodCallHandler {
    /**
     * Set lazily by getInstance, which only ever uses the one-arg constructor.
     */
    public static BackgroundUploadHandler instance;

    /**
     * In the one-arg layout this is the last state accepted by setState. In the two-arg layout it
     * is the next id that "begin" hands out, starting at 1.
     */
    public int counter;
    /**
     * Monitor guarding counter and started in the one-arg layout. In the two-arg layout it is the
     * set of ids begun under the name "ponchat-lock".
     */
    public final Object lock;
    /**
     * False until setState first runs past its early return. "remaining" also reads it.
     */
    public boolean started;
    public final Object appContext;
    public final Object channel;

    /**
     * Class-level synchronization means concurrent first calls still build a single instance.
     * Contexts passed on later calls are ignored.
     */
    public static synchronized BackgroundUploadHandler getInstance(Context context) {
        if (instance == null) {
            instance = new BackgroundUploadHandler(context);
        }

        return instance;
    }

    // This constructor reuses the fields: appContext holds the executor,
    // channel the listener list and lock a plain monitor.
    public BackgroundUploadHandler(Context context) {
        this.appContext = BackgroundExecutor.get();
        this.channel = new CopyOnWriteArrayList();
        this.lock = new Object();
        // Counter 0 with started false means a first setState(0) still notifies, because the early
        // return needs started to be true.
        this.counter = 0;
        ((Executor) this.appContext).execute(new ContextRunnable(1, this, context));
    }

    /**
     * Detaches this handler from the channel and drops the service callback, active ids and upload
     * progress. It then refreshes the notification so it reflects the emptied state.
     */
    public final void reset() {
        ((MethodChannel) this.channel).setMethodCallHandler(null);
        if (PonChatWorkService.callback != null) {
            PonChatWorkService.callback = null;
        }
        PonChatWorkService.activeIds.clear();
        PonChatWorkService.uploadProgress = null;
        // Runs last so the refresh sees every field already cleared.
        PonChatWorkService.refresh((Context) this.appContext);
    }

    /**
     * Reads under the same monitor setState writes under, so a value set on another thread is
     * visible here.
     */
    public final int getCounter() {
        synchronized (this.lock) {
            return this.counter;
        }
    }

    /**
     * First prunes dead listeners, then records the state and notifies each live listener on its
     * own executor. For example, setState(2) called twice notifies only once, because the second
     * call returns early.
     */
    public final void setState(int state) {
        Iterator iterator;

        Iterable iterable = ((CopyOnWriteArrayList) this.channel);
        for (ChangeListener listener : (Iterable<ChangeListener>) iterable) {
            // A cleared weak reference marks a listener whose target is gone. Removing it mid-loop
            // is allowed because a CopyOnWriteArrayList iterator walks a snapshot.
            if (listener.ref.get() == null) {
                ((CopyOnWriteArrayList) this.channel).remove(listener);
            }
        }

        synchronized (this.lock) {
            if (this.started && this.counter == state) {
                return;
            }
            this.started = true;
            this.counter = state;

            // The snapshot is taken inside the lock so it matches the state just recorded.
            // Listeners are then dispatched after the lock is released.
            iterator = ((CopyOnWriteArrayList) this.channel).iterator();
        }

        while (iterator.hasNext()) {
            ChangeListener listener = (ChangeListener) iterator.next();
            // Each NotifyTask runs on the listener's own executor, so this method does not wait
            // for listeners.
            listener.executor.execute(new NotifyTask(18, listener));
        }
    }

    /**
     * Every recognised method replies exactly once through result, and unknown names get
     * notImplemented.
     */
    @Override
    public final void onMethodCall(MethodCall call, MethodChannelResult result) {
        Map map;
        Integer id;
        Object arguments = call.arguments;

        if (arguments instanceof Map) {
            map = (Map) arguments;
        } else {
            map = null;
        }

        // Null or non-Map arguments become EmptyMap.EMPTY, so each map.get below reads from a map
        // instead of null.
        if (map == null) {
            map = EmptyMap.EMPTY;
        }

        switch (call.method) {
            case "updateUploads":
                // Ignored unless startUploads has created progress, yet it still replies null.
                if (PonChatWorkService.uploadProgress != null) {
                    Object titleObj = map.get("title");
                    String title;
                    if (titleObj instanceof String) {
                        title = (String) titleObj;
                    } else {
                        title = null;
                    }

                    Object subtitleObj = map.get("subtitle");
                    String subtitle;
                    if (subtitleObj instanceof String) {
                        subtitle = (String) subtitleObj;
                    } else {
                        subtitle = null;
                    }

                    Object doneObj = map.get("done");
                    Number done;
                    if (doneObj instanceof Number) {
                        done = (Number) doneObj;
                    } else {
                        done = null;
                    }

                    Object totalObj = map.get("total");
                    Number total;
                    if (totalObj instanceof Number) {
                        total = (Number) totalObj;
                    } else {
                        total = null;
                    }

                    // Missing or wrong-typed fields default to "", "", 0 and 1. Numbers are
                    // truncated by longValue. For example, {"done": 3.7} becomes
                    // UploadProgress("", "", 3, 1).
                    PonChatWorkService.uploadProgress = new UploadProgress(
                            (title == null) ? "" : title,
                            (subtitle == null) ? "" : subtitle,
                            ((done != null) ? done.longValue() : 0L),
                            ((total != null) ? total.longValue() : 1L));

                    PonChatWorkService.refresh((Context) this.appContext);
                }

                ((RestorationResultHandler) result).success(null);

                return;
            case "startUploads":
                // Repeated starts reply true without replacing the existing title or progress.
                if (PonChatWorkService.uploadProgress != null) {
                    ((RestorationResultHandler) result).success(true);

                    return;
                }
                Object titleObj = map.get("title");
                String title;
                if (titleObj instanceof String) {
                    title = (String) titleObj;
                } else {
                    title = null;
                }

                Object subtitleObj =
                        map.get("subtitle");
                String subtitle;
                if (subtitleObj instanceof String) {
                    subtitle = (String) subtitleObj;
                } else {
                    subtitle = null;
                }

                PonChatWorkService.uploadProgress = new UploadProgress(
                        (title == null) ? "" : title,
                        (subtitle == null) ? "" : subtitle,
                        0L,
                        1L);

                // If the refresh reports false, the progress is rolled back, so a later
                // startUploads tries again instead of seeing existing progress and replying true.
                if (PonChatWorkService.refresh((Context) this.appContext)) {
                    ((RestorationResultHandler) result).success(true);
                } else {
                    PonChatWorkService.uploadProgress = null;
                    ((RestorationResultHandler) result).success(false);
                }

                return;
            // Both names behave the same: clear the progress and refresh only when some progress
            // existed, then always reply null.
            case "finishUploads":
            case "cancelUploads":
                if (PonChatWorkService.uploadProgress != null) {
                    PonChatWorkService.uploadProgress = null;
                    PonChatWorkService.refresh((Context) this.appContext);
                }

                ((RestorationResultHandler) result).success(null);

                return;
            case "remaining":
                double v;

                // Replies one of two fixed doubles, chosen only by whether setState has run.
                if (this.started) {
                    v = 1000000.0D;
                } else {
                    v = 180.0D;
                }

                ((RestorationResultHandler) result).success(v);

                return;
            case "begin":
                Object titleObj1 = map.get("title");
                String title1;
                if (titleObj1 instanceof String) {
                    title1 = (String) titleObj1;
                } else {
                    title1 = null;
                }

                // Title, text and channel id each overwrite the service field only when sent as a
                // string. Absent keys keep the previous values.
                if (title1 != null) {
                    PonChatWorkService.title = title1;
                }

                Object textObj =
                        map.get("text");
                String text;
                if (textObj instanceof String) {
                    text = (String) textObj;
                } else {
                    text = null;
                }

                if (text != null) {
                    PonChatWorkService.text = text;
                }
                Object channelObj =
                        map.get("channel");
                String channel1;

                if (channelObj instanceof String) {
                    channel1 = (String) channelObj;
                } else {
                    channel1 = null;
                }

                if (channel1 != null) {
                    PonChatWorkService.channelId = channel1;
                }

                // Ids come from the counter before incrementing, so the first begin in the two-arg
                // layout returns 1. The second returns 2.
                int id1 = this.counter;
                this.counter = id1 + 1;

                // Ids named "ponchat-lock" only go into the lock set, with no notification
                // refresh.
                if (Equality.equal(map.get("name"), "ponchat-lock")) {
                    ((LinkedHashSet)this.lock).add(Integer.valueOf(id1));
                    ((RestorationResultHandler) result).success(id1);
                } else {
                    PonChatWorkService.activeIds.add(Integer.valueOf(id1));
                    if (PonChatWorkService.refresh((Context) this.appContext)) {
                        ((RestorationResultHandler) result).success(Integer.valueOf(id1));
                    } else {
                        // If the refresh fails, the id is withdrawn and the reply is null. The
                        // counter stays advanced, so that id is never handed out again.
                        PonChatWorkService.activeIds.remove(Integer.valueOf(id1));
                        ((RestorationResultHandler) result).success(null);
                    }
                }

                return;
            case "end":
                Object idObj = map.get("id");
                Number idNum;
                if (idObj instanceof Number) {
                    idNum = (Number) idObj;
                } else {
                    idNum = null;
                }

                // A fractional id is truncated by intValue, e.g. 4.9 becomes 4. A missing or
                // non-numeric id leads straight to the null reply.
                if (idNum != null) {
                    id = Integer.valueOf(idNum.intValue());
                } else {
                    id = null;
                }

                if (id != null) {
                    ((LinkedHashSet)this.lock).remove(Integer.valueOf(id));

                    // Refreshes only when the id was actually in activeIds. Unknown or lock-set
                    // ids cause no notification update.
                    if (PonChatWorkService.activeIds.remove(Integer.valueOf(id.intValue()))) {
                        PonChatWorkService.refresh((Context) this.appContext);
                    }
                }

                ((RestorationResultHandler) result).success(null);

                return;
            case "lowPower":
                // "power" is the Context.POWER_SERVICE name. If no PowerManager comes back, the
                // reply is false.
                Object systemService = ((Context) this.appContext).getSystemService("power");
                PowerManager powerManager;
                if (systemService instanceof PowerManager) {
                    powerManager = (PowerManager) systemService;
                } else {
                    powerManager = null;
                }

                boolean mode;
                if (powerManager != null) {
                    mode = powerManager.isPowerSaveMode();
                } else {
                    mode = false;
                }

                ((RestorationResultHandler) result).success(mode);

                return;
            default:
                ((RestorationResultHandler) result).notImplemented();
                return;
        }
    }

    /**
     * Keeps the application context rather than the given one. It registers itself as the
     * channel's method handler, so calls can arrive before the callback below is set.
     */
    public BackgroundUploadHandler(Context context, BinaryMessenger messenger) {
        this.appContext = context.getApplicationContext();

        this.channel = new MethodChannel(messenger, "chat.pon/background");

        // Ids handed out by "begin" start at 1.
        this.counter = 1;
        this.lock = new LinkedHashSet();

        ((MethodChannel) this.channel).setMethodCallHandler(this);

        // Published on PonChatWorkService.callback, and reset clears it again.
        PonChatWorkService.callback = new ServiceCallback(12, this);
    }
}
