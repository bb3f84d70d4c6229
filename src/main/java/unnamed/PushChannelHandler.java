/*
 * Bridges the "chat.pon/push" method channel to native push state. Each incoming call has its
 * loosely typed argument map decoded, is dispatched by method name to key storage, foreground-user
 * tracking, notice actions or preference writes, and gets exactly one reply. "register" stores
 * slots, switches the front user and merges display names, then starts an FCM token fetch per
 * provider through registerFcm. Shared state lives in static singletons (ForegroundState,
 * PushKeyStore, NoticeStore, pendingActions) and the "ponchat_push" preferences; each is locked on
 * its owner where it is read and written together. invokeOnMain defers a method and its arguments
 * to the main looper.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * MethodChannel handler for "chat.pon/push".
 */
public final class PushChannelHandler implements MethodCallHandler {
    /**
     * Set only by the constructor, as its last step, so it refers to the most recently built
     * handler; volatile makes that write visible to other threads.
     */
    public static volatile PushChannelHandler instance;
    /**
     * Queue of action maps shared across threads; every access in this handler synchronizes on the
     * list itself, and "pending" drains it.
     */
    public static final ArrayList pendingActions = new ArrayList<>();
    public final Context context;
    public final MethodChannel channel;
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread whatever
     * thread posted it.
     */
    public final Handler mainHandler;

    public PushChannelHandler(Context context, BinaryMessenger messenger) {
        this.context = context;
        this.channel = new MethodChannel(messenger, "chat.pon/push");
        this.mainHandler = new Handler(Looper.getMainLooper());
        channel.setMethodCallHandler(this);
        ForegroundState.listening = true;
        // Assigned only after setMethodCallHandler, so the channel is already wired when the
        // handler is published.
        instance = this;
    }

    // Requests an FCM token for every push provider and records why registration could not start.
    public boolean registerFcm() {
        // Becomes true once any provider starts a fetch and never reverts, so the result is true
        // if at least one provider got that far; with no providers it stays false.
        boolean started = false;
        for (PushProvider provider : (List<PushProvider>) PushProviders.providers) {
            TokenCallback callback = new TokenCallback(2, this);
            // Each skip writes fcm.status, so with several providers the last one processed
            // decides the stored value.
            if (!AccountUtils.isPushConfigured(context)) {
                context.getSharedPreferences("ponchat_push", Context.MODE_PRIVATE)
                        .edit().putString("fcm.status", "none").apply();
                continue;
            }
            boolean playServicesEnabled = false;
            try {
                // Play services counts as usable only if its application info is found and
                // enabled; when the lookup throws, for example because the package is absent, the
                // flag stays false and the status becomes "unavailable".
                playServicesEnabled = context.getPackageManager()
                        .getApplicationInfo("com.google.android.gms", 0).enabled;
            } catch (Exception e) {
            }
            if (!playServicesEnabled) {
                context.getSharedPreferences("ponchat_push", Context.MODE_PRIVATE)
                        .edit().putString("fcm.status", "unavailable").apply();
                continue;
            }
            try {
                FirebaseMessaging messaging;
                // getInstance is called while holding the FirebaseMessaging class lock, so
                // concurrent registrations serialize this lookup.
                synchronized (FirebaseMessaging.class) {
                    messaging = FirebaseMessaging.getInstance(FirebaseApp.getInstance());
                }
                TaskSource tokenSource = new TaskSource();
                // The fetch runs on the messaging object's executor and completes tokenSource, and
                // the listener added next receives that task's outcome along with this provider's
                // callback, so registerFcm returns before any token arrives.
                messaging.tokenExecutor.execute(new TokenFetch(1, messaging, tokenSource));
                tokenSource.task.addListener(new TokenListener(11, context, callback));
                started = true;
            } catch (Exception e) {
                Log.w("PonChatFcm", "not registered", e);
                context.getSharedPreferences("ponchat_push", Context.MODE_PRIVATE)
                        .edit().putString("fcm.status", "failed").apply();
            }
        }
        return started;
    }

    /**
     * Returns at once; the method name and arguments are wrapped in a MainThreadTask that runs
     * later on the main looper.
     */
    public void invokeOnMain(String method, Map arguments) {
        MainThreadTask task = new MainThreadTask(this, method, arguments, 29);
        mainHandler.post(task);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onMethodCall(MethodCall call, MethodChannelResult result) {
        Object raw = call.arguments;
        // Anything other than a map, including null, is swapped for EmptyMap.INSTANCE, so the
        // lookups below run against a map instead of null.
        Map<String, Object> args = raw instanceof Map ? (Map<String, Object>) raw : null;
        if (args == null) args = EmptyMap.INSTANCE;

        Object userValue = args.get("user");
        // Any numeric type is accepted and narrowed to long, so an Integer 42 becomes 42L, while a
        // string "42" leaves user null.
        Long user = userValue instanceof Number ? ((Number) userValue).longValue() : null;

        switch (call.method) {
            case "register": {
                Object slotValue = args.get("slot");
                String slot = slotValue instanceof String ? (String) slotValue : null;
                // A slot is stored only when both user and slot are present.
                if (user != null && slot != null) {
                    PushKeyStore.INSTANCE.setSlot(context, user, slot);
                }
                if (user != null) {
                    // Switching the front user notifies the listeners once.
                    long frontUser = user;
                    ArrayList listeners = null;
                    // The comparison and the update share the ForegroundState lock, so two
                    // concurrent switches cannot both act on the old user; a switch also marks the
                    // new front user as not connected.
                    synchronized (ForegroundState.INSTANCE) {
                        if (ForegroundState.frontUser != frontUser) {
                            ForegroundState.frontUser = frontUser;
                            ForegroundState.connected = false;
                            listeners = ForegroundState.listeners();
                        }
                    }
                    // Listeners run only when the front user actually changed, after the lock is
                    // released, walking the list taken under the lock with its size read once.
                    if (listeners != null) {
                        int size = listeners.size();
                        int i = 0;
                        while (i < size) {
                            Object listener = listeners.get(i);
                            i++;
                            ((FrontUserListener) listener).onFrontUserChanged();
                        }
                    }
                    // The persisted front user is written only when it differs from the new one,
                    // so a repeated register causes no preference write.
                    if (AccountUtils.getFrontUser(context) != frontUser) {
                        context.getSharedPreferences("ponchat_push", Context.MODE_PRIVATE)
                                .edit().putLong("front", frontUser).apply();
                    }
                }

                // Slots for the other sessions of this device.
                Object othersValue = args.get("others");
                Map<Object, Object> others = othersValue instanceof Map ? (Map<Object, Object>) othersValue : null;
                if (othersValue != null) {
                    if (others != null) {
                        // Each entry maps a user id to a slot; entries with a non-numeric key or a
                        // non-string value are skipped without error.
                        for (Map.Entry<Object, Object> entry : others.entrySet()) {
                            Object key = entry.getKey();
                            Object value = entry.getValue();
                            Long userId = key instanceof Number ? ((Number) key).longValue() : null;
                            String slotStr = value instanceof String ? (String) value : null;
                            if (userId != null && slotStr != null) {
                                PushKeyStore.INSTANCE.setSlot(context, userId, slotStr);
                            }
                        }
                    }
                }

                // Updates the stored names; names of unknown users are kept aside.
                Object namesValue = args.get("names");
                Map<Object, Object> names = namesValue instanceof Map ? (Map<Object, Object>) namesValue : null;
                if (names != null) {
                    List<Pair2> namePairs = new ArrayList<>();
                    for (Map.Entry<Object, Object> entry : names.entrySet()) {
                        Object key = entry.getKey();
                        Object value = entry.getValue();
                        // Empty names and non-numeric keys are dropped before the merge, so an
                        // empty string never clears a stored name.
                        if (key instanceof Number && value instanceof String && ((String) value).length() > 0) {
                            Long userId = ((Number) key).longValue();
                            namePairs.add(new Pair2(userId, value));
                        }
                    }
                    Map updates = MapUtils.toMap(namePairs);
                    // Loading, merging and saving all happen under the PushKeyStore lock, so
                    // concurrent merges cannot overwrite each other.
                    synchronized (PushKeyStore.INSTANCE) {
                        Iterable stored = PushKeyStore.INSTANCE.readKeys(context);
                        int capacity = MapUtils.mapCapacity(Iterables.sizeOrDefault(stored, 10));
                        // Capacity comes from the stored size with a floor of 16; a later stored
                        // entry with a repeated userId replaces the earlier one in this index.
                        Map byUser = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
                        for (Object storedEntry : stored) {
                            byUser.put(((PushKey) storedEntry).userId, storedEntry);
                        }
                        LinkedHashMap merged = new LinkedHashMap<>(byUser);
                        boolean changed = false;
                        for (Map.Entry update : (Iterable<Map.Entry>) updates.entrySet()) {
                            long userId = ((Number) update.getKey()).longValue();
                            String name = (String) update.getValue();
                            PushKey current = (PushKey) merged.get(userId);
                            // Example: stored {5: "Ann"} with names {5: "Anna", 9: "Bo"} updates
                            // user 5 to "Anna" and saves, while user 9 has no stored entry and is
                            // parked in pendingNames without any save.
                            if (current == null) {
                                PushKeyStore.pendingNames.put(userId, name);
                                continue;
                            }
                            if (!Equality.areEqual(current.name, name)) {
                                merged.put(userId, PushKey.copy(current, null, name, 7));
                                changed = true;
                            }
                        }
                        // Nothing is written when every incoming name already matches.
                        if (changed) {
                            PushKeyStore.writeKeys(context, merged.values());
                        }
                    }
                }

                // The reply is registerFcm's result, even when no user was supplied.
                boolean started = registerFcm();
                ((RestorationResultHandler) result).success(started);
                break;
            }
            case "request": {
                // Reads the current notifications-enabled flag and answers it as a boolean;
                // "status" reads the same flag but answers "granted" or "denied".
                boolean enabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
                ((RestorationResultHandler) result).success(enabled);
                break;
            }
            case "status": {
                boolean enabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
                ((RestorationResultHandler) result).success(enabled ? "granted" : "denied");
                break;
            }
            case "pending": {
                List<Map<String, Object>> live;
                // Copying and clearing share the list's lock, so an action added concurrently is
                // either in this snapshot or left for the next call, never dropped.
                synchronized (pendingActions) {
                    live = CollectionUtils.toList(pendingActions);
                    pendingActions.clear();
                }
                List<Map<String, Object>> stored = new ArrayList<>();
                // Stored actions are read but not removed here, and they follow the in-memory ones
                // in the reply.
                for (JSONObject json : (Iterable<JSONObject>) NoticeStore.INSTANCE.loadActions(context)) {
                    stored.add(NoticeStore.toArguments(json));
                }
                List<Map<String, Object>> out = new ArrayList<>();
                out.addAll(live);
                out.addAll(stored);
                ((RestorationResultHandler) result).success(out);
                break;
            }
            case "actionTaken": {
                Object idValue = args.get("id");
                String id = idValue instanceof String ? (String) idValue : null;
                // A missing or non-string id still gets a null success reply.
                if (id != null) NoticeStore.INSTANCE.markHandled(context, id);
                ((RestorationResultHandler) result).success(null);
                break;
            }
            case "actionDone": {
                Object idValue = args.get("id");
                String id = idValue instanceof String ? (String) idValue : null;
                if (id != null) {
                    Object noticeValue = args.get("notice");
                    Map<String, Object> notice = noticeValue instanceof Map ? (Map<String, Object>) noticeValue : null;
                    Context applicationContext = context.getApplicationContext();
                    // Marking, removal and display all use the application context; finishAll runs
                    // only once the last pending notice has been removed.
                    NoticeStore.INSTANCE.markHandled(applicationContext, id);
                    Map pending = NoticeStore.pendingNotices;
                    pending.remove(id);
                    if (notice != null) {
                        NoticeStore.showNotice(applicationContext, notice);
                    }
                    if (pending.isEmpty()) {
                        NoticeStore.finishAll(applicationContext);
                    }
                }
                ((RestorationResultHandler) result).success(null);
                break;
            }
            case "actionsWaiting": {
                // True when either stored actions or in-memory pending notices remain.
                boolean pending = !NoticeStore.INSTANCE.loadActions(context).isEmpty()
                        || !NoticeStore.pendingNotices.isEmpty();
                ((RestorationResultHandler) result).success(pending);
                break;
            }
            case "setKey": {
                Object keyValue = args.get("key");
                byte[] key = keyValue instanceof byte[] ? (byte[]) keyValue : null;
                // Answers false unless the user is positive and the key is a byte array of exactly
                // 256 bytes; a 128-byte key, user 0 or a missing user all give false.
                if (user == null || user <= 0 || key == null || key.length != 256) {
                    ((RestorationResultHandler) result).success(false);
                } else {
                    PushKeyStore.storeKey(context, user, key);
                    ((RestorationResultHandler) result).success(true);
                }
                break;
            }
            case "clearKey": {
                if (user != null) {
                    // Passing null clears the stored key for this user.
                    PushKeyStore.storeKey(context, user, null);
                    long cleared = user;
                    synchronized (ForegroundState.INSTANCE) {
                        // Under one lock, queued entries matching the user are removed, and if
                        // that user is in front the front user resets to 0 and is marked
                        // disconnected.
                        CollectionUtils.removeAll(ForegroundState.queued, new UserFilter(cleared, 0));
                        if (ForegroundState.frontUser == cleared) {
                            ForegroundState.frontUser = 0L;
                            ForegroundState.connected = false;
                        }
                    }
                    // The persisted front user is reset to 0 only when it equals the cleared user
                    // and is not already 0; the reply is true even when user was missing.
                    if (AccountUtils.getFrontUser(context) == user) {
                        if (AccountUtils.getFrontUser(context) != 0L) {
                            context.getSharedPreferences("ponchat_push", Context.MODE_PRIVATE)
                                    .edit().putLong("front", 0L).apply();
                        }
                    }
                }
                ((RestorationResultHandler) result).success(true);
                break;
            }
            case "setConnected": {
                Object flag = args.get("connected");
                // Only a Boolean true counts; a string "true", 1 or a missing value all mean
                // false.
                boolean connected = Equality.areEqual(flag, Boolean.valueOf(true));
                synchronized (ForegroundState.INSTANCE) {
                    ForegroundState.connected = connected;
                    // Connecting clears the queued entries; disconnecting leaves them in place.
                    if (connected) ForegroundState.queued.clear();
                }
                ((RestorationResultHandler) result).success(true);
                break;
            }
            case "setLocked": {
                Object flag = args.get("locked");
                boolean locked = Equality.areEqual(flag, Boolean.valueOf(true));
                // Parsed the same way as "connected" and persisted as the locked flag in the
                // ponchat_push preferences.
                context.getSharedPreferences("ponchat_push", Context.MODE_PRIVATE)
                        .edit().putBoolean("locked", locked).apply();
                ((RestorationResultHandler) result).success(true);
                break;
            }
            default:
                ((RestorationResultHandler) result).notImplemented();
                break;
        }
    }
}
