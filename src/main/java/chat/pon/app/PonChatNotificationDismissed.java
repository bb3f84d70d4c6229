/*
 * Gets the delete intent of a chat card: the user swiped it away, so the chat's lines are
 * forgotten and the slot's summary goes once no chat of the slot is left.
 */
package chat.pon.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.NotificationHandler;

public final class PonChatNotificationDismissed extends BroadcastReceiver {
    @Override
    public void onReceive(Context ctx, Intent intent) {
        final var key = intent.getStringExtra("chat.pon.notification.key");

        if (key == null) {
            return;
        }

        new NotificationHandler(ctx.getApplicationContext(), null, null).dismissChat(key);
    }
}
