/*
 * A chat.pon/notifications call without arguments that NotificationHandler.runAsync runs off the
 * platform thread. Kind 0 ("debugActive") lists every notification the app shows; kind 1
 * ("delivered") lists the chat cards with the message ids that each one shows.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class HandlerTask implements Callback {
    public final NotificationHandler handler;
    public final int kind;

    public HandlerTask(NotificationHandler handler, int kind) {
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public Object call() {
        NotificationManager manager = (NotificationManager) handler.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        ArrayList list = new ArrayList<>();
        for (StatusBarNotification posted : manager.getActiveNotifications()) {
            Notification notification = posted.getNotification();
            Bundle extras = notification.extras;
            String chat = extras != null ? extras.getString("ponchat.chat") : null;
            LinkedHashMap item = new LinkedHashMap<>();
            if (kind == 0) {
                item.put("id", posted.getId());
                item.put("tag", posted.getTag());
                item.put("channel", notification.getChannelId());
                item.put("group", notification.getGroup());
                item.put("summary", (notification.flags & Notification.FLAG_GROUP_SUMMARY) != 0);
                item.put("chat", chat);
                list.add(item);
                continue;
            }
            // Summaries and call notifications carry no chat and are left out.
            if (chat == null) {
                continue;
            }
            item.put("slot", extras.getString("ponchat.slot", ""));
            item.put("chat", chat);
            ArrayList messages = new ArrayList<>();
            long[] ids = extras.getLongArray("ponchat.messages");
            for (int i = 0; ids != null && i < ids.length; i++) {
                messages.add(ids[i]);
            }
            item.put("messages", messages);
            list.add(item);
        }
        return list;
    }
}
