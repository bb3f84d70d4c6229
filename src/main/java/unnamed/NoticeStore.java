/*
 * The reply and read actions taken on chat cards, kept in the "ponchat_notices" preferences until
 * Dart has carried them out, so that none is lost while the app is not running. Dart reads them
 * through chat.pon/push ("pending"), takes each one ("actionTaken", after which it is no longer
 * handed out but waits in pendingNotices) and reports it done ("actionDone"); once nothing waits,
 * finishAll drops the taken actions from the store.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NoticeStore {
    public static final NoticeStore INSTANCE = new NoticeStore();
    /**
     * The stored actions as last read or written; empty until the first load, and cleared to make
     * the next load read the preferences again.
     */
    public static final ArrayList cache = new ArrayList<>();
    /**
     * Actions that Dart has taken and not yet reported done, by id.
     */
    public static final Map pendingNotices = Collections.synchronizedMap(new LinkedHashMap<>());

    private NoticeStore() {
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("ponchat_notices", Context.MODE_PRIVATE);
    }

    // Every stored action, handed out or not, oldest first.
    public synchronized List load(Context context) {
        if (cache.isEmpty()) {
            try {
                JSONArray stored = new JSONArray(preferences(context).getString("actions", "[]"));
                for (int i = 0; i < stored.length(); i++) {
                    JSONObject action = stored.optJSONObject(i);
                    if (action != null) {
                        cache.add(action);
                    }
                }
            } catch (JSONException e) {
                // an unreadable store counts as empty
            }
        }
        return new ArrayList<>(cache);
    }

    public synchronized void save(Context context, List notices) {
        JSONArray stored = new JSONArray();
        for (Object notice : notices) {
            stored.put(notice);
        }
        preferences(context).edit().putString("actions", stored.toString()).apply();
        if (notices != cache) {
            cache.clear();
            cache.addAll(notices);
        }
    }

    public synchronized void addAction(Context context, JSONObject action) {
        List notices = load(context);
        notices.add(action);
        save(context, notices);
    }

    // The stored actions that Dart has not taken yet.
    public List loadActions(Context context) {
        ArrayList waiting = new ArrayList<>();
        for (Object notice : load(context)) {
            if (!((JSONObject) notice).optBoolean("handled")) {
                waiting.add(notice);
            }
        }
        return waiting;
    }

    // Dart has taken the action: it is not handed out again, and waits until reported done.
    public synchronized void markHandled(Context context, String id) {
        List notices = load(context);
        for (Object notice : notices) {
            JSONObject action = (JSONObject) notice;
            if (id.equals(action.optString("id")) && !action.optBoolean("handled")) {
                try {
                    action.put("handled", true);
                } catch (JSONException e) {
                    return;
                }
                pendingNotices.put(id, action.optString("chat"));
                save(context, notices);
                return;
            }
        }
    }

    // The map that Dart gets for one action: its id, kind, slot, chat, message, user and time, and the text of a reply.
    public static Map toArguments(JSONObject json) {
        LinkedHashMap arguments = new LinkedHashMap<>();
        arguments.put("id", json.optString("id"));
        arguments.put("kind", json.optString("kind"));
        arguments.put("slot", json.optString("slot"));
        arguments.put("chat", json.optString("chat"));
        arguments.put("message", json.optLong("message"));
        arguments.put("user", json.optLong("user"));
        arguments.put("time", json.optLong("time"));
        if (json.has("text")) {
            arguments.put("text", json.optString("text"));
        }
        return arguments;
    }

    /**
     * Shows a notice, a map with showMessage's keys (slot, chat, title, text...), on its chat's
     * card.
     */
    public static void post(Context context, Map notice) {
        ChannelHelper.bsdiff(context, notice);
    }

    // The notice that Dart sends with a finished action, shown the same way.
    public static void showNotice(Context context, Map notice) {
        post(context, notice);
    }

    // Nothing waits any more: the taken actions leave the store.
    public static void finishAll(Context context) {
        synchronized (INSTANCE) {
            List notices = INSTANCE.load(context);
            Iterator iterator = notices.iterator();
            boolean dropped = false;
            while (iterator.hasNext()) {
                if (((JSONObject) iterator.next()).optBoolean("handled")) {
                    iterator.remove();
                    dropped = true;
                }
            }
            if (dropped) {
                INSTANCE.save(context, notices);
            }
        }
    }

    // Tells a running Dart side through chat.pon/push that stored actions wait.
    public static void refresh(Context context) {
        PushChannelHandler channel = PushChannelHandler.instance;
        if (channel != null && !INSTANCE.loadActions(context).isEmpty()) {
            channel.invokeOnMain("actionsWaiting", null);
        }
    }
}
