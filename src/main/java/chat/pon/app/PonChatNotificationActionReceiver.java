/*
 * Gets the reply and read actions of a chat card (NotificationActions.buildIntent). The action is
 * stored in NoticeStore for Dart, which reads it through chat.pon/push. A reply is added to the
 * card as the user's last line (MediaTask kind 7); a read takes the card away. A reply without
 * text, or an action that names no chat, is dropped.
 */
package chat.pon.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.RemoteInput;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.MediaTask;
import unnamed.NoticeStore;
import unnamed.NotificationActions;
import unnamed.NotificationHandler;

public final class PonChatNotificationActionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context ctx, Intent intent) {
        final var appCtx = ctx.getApplicationContext();
        final var action = intent.getAction();
        final boolean reply = "chat.pon.app.NOTIFICATION_REPLY".equals(action);

        if (!reply && !"chat.pon.app.NOTIFICATION_READ".equals(action)) {
            return;
        }

        final var chat = intent.getStringExtra("ponchat.chat");

        if (chat == null || chat.isEmpty()) {
            return;
        }

        final var slotExtra = intent.getStringExtra("ponchat.slot");
        final var slot = slotExtra == null ? "" : slotExtra;
        String text = null;

        if (reply) {
            final Bundle results = RemoteInput.getResultsFromIntent(intent);
            final CharSequence typed = results == null ? null : results.getCharSequence(NotificationActions.REPLY_TEXT);
            text = typed == null ? "" : typed.toString().trim();

            if (text.isEmpty()) {
                return;
            }
        }

        try {
            final var stored = new JSONObject()
                    .put("id", UUID.randomUUID().toString())
                    .put("kind", reply ? "reply" : "read")
                    .put("slot", slot)
                    .put("chat", chat)
                    .put("message", intent.getLongExtra("ponchat.message", 0L))
                    .put("user", intent.getLongExtra("ponchat.user", 0L))
                    .put("time", System.currentTimeMillis());

            if (text != null) {
                stored.put("text", text);
            }

            NoticeStore.INSTANCE.addAction(appCtx, stored);
        } catch (JSONException e) {
            Log.w("PonChatNotifications", "action not stored", e);
            return;
        }

        // A read card has done its work; a reply stays on the card as the user's line, which
        // re-posting also uses to end the progress that a reply shows on it.
        if (reply) {
            new MediaTask(appCtx, slot + "|" + chat, text, 7).call();
        } else {
            new NotificationHandler(appCtx, null, null).dismissChat(slot + "|" + chat);
        }
        NoticeStore.refresh(appCtx);
    }
}
