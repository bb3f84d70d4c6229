/*
 * The reply and read actions of a chat card. buildIntent makes the broadcast that
 * PonChatNotificationActionReceiver gets when the user replies to a card or marks it read. Its data
 * names the chat, so the PendingIntents of two chats stay apart although they share a request code.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import chat.pon.app.PonChatNotificationActionReceiver;

public final class NotificationActions {
    public static final NotificationActions INSTANCE = new NotificationActions();
    /**
     * The RemoteInput result key under which the reply's text comes back.
     */
    public static final String REPLY_TEXT = "ponchat.reply";

    private NotificationActions() {
    }

    public static Intent buildIntent(Context context, String slot, String chat, long message, long user, String action) {
        return new Intent(action)
                .setClass(context, PonChatNotificationActionReceiver.class)
                .setPackage(context.getPackageName())
                .setData(Uri.fromParts("ponchat-notice", slot + "|" + chat, null))
                .putExtra("ponchat.slot", slot)
                .putExtra("ponchat.chat", chat)
                .putExtra("ponchat.message", message)
                .putExtra("ponchat.user", user);
    }
}
