/*
 * One chat.pon/notifications call that NotificationHandler.runAsync runs off the platform thread,
 * with the call's argument map. Kind 0 shows a message, 1 cancels a chat's card, 2 withdraws
 * messages from a card, 3 cancels every card of a slot (or of all slots), 4 prepares the channels
 * and 5 restores a tone's sound. The value returned is the call's answer.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MapTask implements Callback {
    public final NotificationHandler handler;
    public final Map args;
    public final int kind;

    public MapTask(NotificationHandler handler, Map args, int kind) {
        this.handler = handler;
        this.args = args;
        this.kind = kind;
    }

    public MapTask(Map args, NotificationHandler handler, int kind) {
        this(handler, args, kind);
    }

    @Override
    public Object call() {
        switch (kind) {
            case 0: {
                // Dart may edit a message it showed before, so a known id with a new text is taken.
                handler.showMessage(args, false);
                return null;
            }
            case 1: {
                String key = chatKey();
                // A call without a chat names no card, so nothing is cancelled.
                if (key == null) {
                    return false;
                }
                handler.dismissChat(key);
                return true;
            }
            case 2:
                return withdraw();
            case 3:
                return cancelAll();
            case 4: {
                Object labels = args.get("labels");
                handler.setupChannels(labels instanceof Map ? (Map) labels : null);
                // Each tone asked for gets its channel under the title given; unknown tones fall
                // back to ponchat_incoming inside ensureToneChannel.
                LinkedHashMap channels = new LinkedHashMap<>();
                Object tones = args.get("tones");
                if (tones instanceof Map) {
                    for (Map.Entry entry : (Iterable<Map.Entry>) ((Map) tones).entrySet()) {
                        if (entry.getKey() instanceof String) {
                            String title = entry.getValue() instanceof String ? (String) entry.getValue() : null;
                            channels.put(entry.getKey(), handler.ensureToneChannel((String) entry.getKey(), title));
                        }
                    }
                }
                return channels;
            }
            default: {
                Object obj = args.get("tone");
                String tone = obj instanceof String ? (String) obj : null;
                // Only the app's own tones have a sound to restore.
                if (tone == null || !NotificationHandler.toneResources.containsKey(tone)) {
                    return null;
                }
                handler.recreateToneChannel(tone);
                return ChannelHelper.getChannelId(handler.appContext, tone);
            }
        }
    }

    // "slot|chat" as showMessage builds it, or null without a chat.
    private String chatKey() {
        Object chat = args.get("chat");
        if (!(chat instanceof String)) {
            return null;
        }
        Object slot = args.get("slot");
        return Strings.concat(slot instanceof String ? (String) slot : "", "|", (String) chat);
    }

    // Removes the given message ids from the chat's card; the card goes when no line is left.
    private Object withdraw() {
        String key = chatKey();
        if (key == null) {
            return false;
        }
        Set ids = new HashSet<>();
        Object one = args.get("message");
        if (one instanceof Number) {
            ids.add(((Number) one).longValue());
        }
        Object many = args.get("messages");
        if (many instanceof List) {
            for (Object id : (List) many) {
                if (id instanceof Number) {
                    ids.add(((Number) id).longValue());
                }
            }
        }
        if (ids.isEmpty()) {
            return false;
        }
        boolean known;
        boolean removed = false;
        NotificationSnapshot snapshot = null;
        Map meta = null;
        synchronized (NotificationHandler.messageQueues) {
            List queue = (List) NotificationHandler.messageQueues.get(key);
            known = queue != null;
            if (known) {
                for (int i = queue.size() - 1; i >= 0; i--) {
                    if (ids.contains(((ChatLine) queue.get(i)).message)) {
                        queue.remove(i);
                        removed = true;
                    }
                }
                if (removed && !queue.isEmpty()) {
                    snapshot = NotificationHandler.buildSnapshot(queue, true);
                    meta = (Map) NotificationHandler.slotLabels.get(key);
                }
            }
        }
        if (!known) {
            // A card left by an earlier process: its lines are gone, so a card that shows one of
            // the messages is cancelled as a whole.
            long[] shown = shownMessages(ChannelHelper.hashToId(key));
            for (int i = 0; shown != null && i < shown.length; i++) {
                if (ids.contains(shown[i])) {
                    removed = true;
                    break;
                }
            }
        }
        if (!removed) {
            return false;
        }
        if (snapshot != null && meta != null) {
            handler.postChatNotification(key, meta, snapshot);
        } else {
            handler.dismissChat(key);
        }
        return true;
    }

    // Cancels every chat card of the slot, or of all slots without one.
    private Object cancelAll() {
        Object obj = args.get("slot");
        String slot = obj instanceof String ? (String) obj : null;
        LinkedHashSet keys = new LinkedHashSet<>();
        synchronized (NotificationHandler.messageQueues) {
            for (Object key : NotificationHandler.messageQueues.keySet()) {
                if (slot == null || StringUtils.startsWith((String) key, slot + "|", false)) {
                    keys.add(key);
                }
            }
        }
        // Cards that an earlier process posted are found by the chat they carry.
        for (StatusBarNotification posted : activeNotifications()) {
            Bundle extras = posted.getNotification().extras;
            String chat = extras != null ? extras.getString("ponchat.chat") : null;
            String cardSlot = extras != null ? extras.getString("ponchat.slot", "") : null;
            if (chat != null && (slot == null || slot.equals(cardSlot))) {
                keys.add(Strings.concat(cardSlot, "|", chat));
            }
        }
        for (Object key : keys) {
            handler.dismissChat((String) key);
        }
        return keys.size();
    }

    private long[] shownMessages(int id) {
        for (StatusBarNotification posted : activeNotifications()) {
            Notification notification = posted.getNotification();
            if (posted.getId() == id && notification.extras != null) {
                return notification.extras.getLongArray("ponchat.messages");
            }
        }
        return null;
    }

    private StatusBarNotification[] activeNotifications() {
        NotificationManager manager = (NotificationManager) handler.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        return manager.getActiveNotifications();
    }
}
