/*
 * The notices a push gets when its content cannot be shown: the generic notice, for a push that
 * cannot be read, for pushes the server dropped, and for every message while the app is locked;
 * and the notice of a secret chat message, whose text only the chat can read. Each goes the way of
 * every chat notice (ChannelHelper.bsdiff). A notice without a chat goes to the "push" chat, which
 * keeps only its newest line.
 */
package unnamed;

import android.content.Context;

import java.util.Map;

import org.json.JSONObject;

public final class PushNotices {
    public static final PushNotices INSTANCE = new PushNotices();

    private PushNotices() {
    }

    /** The chat id of a push payload, its "chat" as text; null when it has none. */
    public static String chatIdOf(JSONObject data) {
        Object chat = data.opt("chat");
        if (chat instanceof Number) {
            return chat.toString();
        }
        if (chat instanceof String && ((String) chat).length() > 0) {
            return (String) chat;
        }
        return null;
    }

    /**
     * Posts the generic notice for key's account (null when the push named no known key) in chatId
     * (null for none) about message messageId. defaults marks the arguments left at their defaults:
     * 8 messageId (0), 16 the text (the generic one).
     */
    public static void postGenericNotification(Context context, PushKey key, String chatId, long messageId, int defaults) {
        String text = chatId == null
                ? LocaleInfo.localized("你可能有新消息", "You may have new messages")
                : LocaleInfo.localized("新消息", "New message");
        post(context, key, chatId, (defaults & 8) != 0 ? 0L : messageId, text, false);
    }

    /**
     * Posts the notice of a secret chat message: its text is not in the push, so the notice only
     * tells that one came.
     */
    public void handleSecretMessage(Context context, PushKey key, String chatId, long randomId, JSONObject data) {
        post(context, key, chatId, randomId, LocaleInfo.localized("新的秘密消息", "New secret message"), true);
    }

    private static void post(Context context, PushKey key, String chatId, long messageId, String text, boolean secret) {
        String slot = key != null && key.slot != null ? key.slot : "";
        Map config = MapUtils.mutableMapOf(new Pair2[]{
                new Pair2("slot", slot),
                new Pair2("chat", chatId != null ? chatId : "push"),
                new Pair2("message", messageId),
                new Pair2("title", "PonChat"),
                new Pair2("text", text),
                new Pair2("secret", secret),
                new Pair2("labels", LocaleInfo.labels()),
                new Pair2("actions", "none")});
        if (key != null) {
            config.put("user", key.userId);
            config.put("account", AccountUtils.accountName(context, key));
        }
        ChannelHelper.bsdiff(context, config);
    }
}
