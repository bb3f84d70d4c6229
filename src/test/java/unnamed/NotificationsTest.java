/*
 * Exercises the notifications method channel and the card actions Android sends back. Tests post
 * messages through show, then find the cards in the shadow NotificationManager by their computed
 * ids and check their messaging lines, grouping, channels and actions. Chat state lives in static
 * fields of NotificationHandler and NoticeStore, so start() wipes them before it builds a new
 * MainActivity. Card actions are fired through their PendingIntents and later read back as stored
 * actions on the push channel.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.service.notification.StatusBarNotification;

import androidx.core.app.NotificationCompat;
import androidx.core.app.RemoteInput;

import chat.pon.app.MainActivity;

import io.flutter.embedding.engine.DartSide;

import java.time.Duration;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * chat.pon/notifications as MainActivity's engine set-up registers it (its notificationBridge on the
 * engine's messenger, called from the engine stand-in's Dart side), and the card actions as Android
 * broadcasts them. Calls that run on the notification thread answer on the main looper, which
 * call() idles.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    /**
     * The method channel for most calls; the push channel is named inline in the action test.
     */
    private static final String CHANNEL = "chat.pon/notifications";

    private Application app;
    private NotificationManager manager;
    private MainActivity activity;
    private DartSide dart;

    @Before
    public void start() {
        app = RuntimeEnvironment.getApplication();
        manager = app.getSystemService(NotificationManager.class);
        // The chat state is static, shared by every handler of the process; each test is a new one.
        synchronized (NotificationHandler.messageQueues) {
            NotificationHandler.messageQueues.clear();
            NotificationHandler.lastAlertTimes.clear();
            NotificationHandler.slotLabels.clear();
            NotificationHandler.slotSenders.clear();
            NotificationHandler.seenMessageKeys.clear();
            NotificationHandler.pendingCancels.clear();
            NotificationHandler.callHistory.clear();
        }
        NotificationHandler.postedNotices.clear();
        NotificationHandler.channelOverrides = null;
        NoticeStore.cache.clear();
        NoticeStore.pendingNotices.clear();
        // Built after the reset so that its handler starts from empty state.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        dart = DartSide.current;
    }

    /**
     * Up to 1000 rounds: idle the main looper, then sleep 5 ms if there is still no answer, giving
     * the notification thread time to post its reply; the sleeps add up to at most 5 s.
     */
    private DartSide.Reply call(String channel, String method, Object arguments) {
        DartSide.Reply reply = dart.invokeMethod(channel, method, arguments);
        for (int i = 0; i < 1000 && reply.outcome == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (reply.outcome == null) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
        assertNotNull(method + " got no answer", reply.outcome);
        return reply;
    }

    /**
     * Shorthand for this class's channel that also asserts success and returns the value.
     */
    private Object call(String method, Object arguments) {
        DartSide.Reply reply = call(CHANNEL, method, arguments);
        assertEquals(method, "success", reply.outcome);
        return reply.value;
    }

    /**
     * Alternating keys and values in an insertion-ordered map, used both as call arguments and as
     * expected replies compared by map equality.
     */
    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /**
     * One message for a slot and chat, titled after the chat, from a fixed sender; the id doubles
     * as the message id and, times 1000, as the time, so id 10 has time 10 000.
     */
    private static Map<String, Object> message(String slot, String chat, String text, long id) {
        return map("slot", slot, "chat", chat, "title", "Chat " + chat, "sender", "Ann", "text", text,
                "message", id, "time", 1000L * id);
    }

    /**
     * Card ids come from ChannelHelper.hashToId of slot, a bar and chat, the same key the queues
     * use, for example a|c1.
     */
    private Notification card(String slot, String chat) {
        return posted(ChannelHelper.hashToId(slot + "|" + chat));
    }

    /**
     * The summary id is the slot's hash code masked to its low byte plus 7400, so it falls between
     * 7400 and 7655; slot a hashes to 97, giving 7497, and b gives 7498.
     */
    private Notification summary(String slot) {
        return posted((slot.hashCode() & 0xff) + 7400);
    }

    /**
     * Searches the active notifications; null means nothing with that id is posted.
     */
    private Notification posted(int id) {
        for (StatusBarNotification active : manager.getActiveNotifications()) {
            if (active.getId() == id) {
                return active.getNotification();
            }
        }
        return null;
    }

    /**
     * Reads the card's MessagingStyle back and returns each message text in order.
     */
    private static List<String> lines(Notification card) {
        String[] texts = NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(card).getMessages()
                .stream().map(m -> m.getText().toString()).toArray(String[]::new);
        return Arrays.asList(texts);
    }

    @Test
    public void showMakesOneCardPerChatAndASummaryPerSlot() {
        // Two messages in one chat share a card, and a slot with only one card gets no summary.
        call("show", message("a", "c1", "hello", 10));
        call("show", message("a", "c1", "again", 11));
        assertEquals(Arrays.asList("hello", "again"), lines(card("a", "c1")));
        assertNull(summary("a"));

        // A second chat in slot a brings a group summary for the slot.
        call("show", message("a", "c2", "hi", 20));
        assertEquals(Arrays.asList("hi"), lines(card("a", "c2")));
        Notification summary = summary("a");
        assertTrue((summary.flags & Notification.FLAG_GROUP_SUMMARY) != 0);
        assertEquals("ponchat.messages.a", summary.getGroup());
        call("show", message("b", "c3", "other slot", 30));
        assertNotNull(card("b", "c3"));
        assertNull(summary("b"));

        // The same message again is a repeat, and a message without a chat names no card.
        call("show", message("a", "c1", "hello", 10));
        call("show", map("slot", "a", "title", "No chat", "text", "lost", "message", 40L));
        assertEquals(Arrays.asList("hello", "again"), lines(card("a", "c1")));
        assertEquals(4, manager.getActiveNotifications().length);
    }

    @Test
    public void aStaleSnapshotIsNotPostedOverANewerOne() {
        NotificationHandler handler = activity.notificationBridge;
        call("show", message("a", "c1", "first", 1));
        NotificationSnapshot stale;
        // A snapshot of queue a|c1 taken while it holds only the first message.
        synchronized (NotificationHandler.messageQueues) {
            stale = NotificationHandler.buildSnapshot((List) NotificationHandler.messageQueues.get("a|c1"), true);
        }
        call("show", message("a", "c1", "second", 2));
        // Posting the older snapshot after the second message must not roll the card back to one
        // line.
        handler.postChatNotification("a|c1", (Map) NotificationHandler.slotLabels.get("a|c1"), stale);
        assertEquals(Arrays.asList("first", "second"), lines(card("a", "c1")));
    }

    @Test
    public void cancelWithdrawAndCancelAllRemoveTheRightCards() {
        call("show", message("a", "c1", "one", 1));
        call("show", message("a", "c1", "two", 2));
        call("show", message("a", "c2", "three", 3));
        call("show", message("b", "c3", "four", 4));
        call("show", message("b", "c4", "five", 5));

        // withdraw takes one id under message or a list under messages; withdrawing the last line
        // removes the card.
        assertEquals(true, call("withdraw", map("slot", "a", "chat", "c1", "message", 1L)));
        assertEquals(Arrays.asList("two"), lines(card("a", "c1")));
        assertEquals(true, call("withdraw", map("slot", "a", "chat", "c1", "messages", Arrays.asList(2L))));
        assertNull(card("a", "c1"));
        // With c2 gone, slot a has no cards left, so its summary goes too, while slot b's cards
        // stay.
        assertEquals(true, call("cancel", map("slot", "a", "chat", "c2")));
        assertNull(card("a", "c2"));
        assertNull(summary("a"));
        assertNotNull(card("b", "c3"));

        // cancelAll reports how many of the slot's cards it removed: c3 and c4.
        assertEquals(2, call("cancelAll", map("slot", "b")));
        assertEquals(0, manager.getActiveNotifications().length);
        // Without a chat, or with a message the card does not show, nothing is removed.
        assertEquals(false, call("cancel", map("slot", "a")));
        assertEquals(false, call("withdraw", map("slot", "b", "chat", "c3", "message", 99L)));
    }

    @Test
    public void enabledStateAndDeliveredReportWhatIsPosted() {
        call("show", message("a", "c1", "one", 5));
        call("show", message("a", "c1", "two", 6));
        assertEquals(true, call("enabled", null));
        // delivered lists one entry per card, with its slot, chat and message ids in order.
        List delivered = (List) call("delivered", null);
        assertEquals(1, delivered.size());
        assertEquals(map("slot", "a", "chat", "c1", "messages", Arrays.asList(5L, 6L)), delivered.get(0));
        Map state = (Map) call("state", null);
        assertEquals(true, state.get("enabled"));
        assertEquals(true, state.get("messages"));

        // Notifications are switched off in the shadow manager from here on.
        shadowOf(manager).setNotificationsEnabled(false);
        assertEquals(false, call("enabled", null));
        assertEquals(false, ((Map) call("state", null)).get("enabled"));
        // With notifications off, a message changes nothing.
        call("show", message("a", "c2", "three", 7));
        assertEquals(1, ((List) call("delivered", null)).size());
    }

    @Test
    public void prepareTonesAndRestoreToneKeepOneChannelPerTone() throws Exception {
        // A tone's channel id is the messages channel prefix, a dot and the tone key.
        String drop = "ponchat_messages.ponchat_tone_drop";
        // prepare names the base channels from labels, creates one channel per tone, and returns a
        // map from tone key to channel id.
        Map prepared = (Map) call("prepare", map("labels", map("channelMessages", "Chats", "channelUnheard", "Quiet"),
                "tones", map("ponchat_tone_drop", "Drop")));
        assertEquals(map("ponchat_tone_drop", drop), prepared);
        assertEquals("Chats", manager.getNotificationChannel("ponchat_messages.ponchat_incoming").getName().toString());
        assertEquals("Quiet", manager.getNotificationChannel("ponchat_messages_unheard").getName().toString());
        assertEquals(Uri.parse("android.resource://chat.pon.app/raw/ponchat_tone_drop"), manager.getNotificationChannel(drop).getSound());
        // tones lists only tones whose channel sound has been changed, so the map is empty here.
        assertEquals(map(), call("tones", null));

        // The user picks another sound for the tone's channel, and a card is posted on it.
        NotificationChannel changed = manager.getNotificationChannel(drop);
        changed.setSound(Uri.parse("content://media/internal/audio/media/7?title=Bell"), changed.getAudioAttributes());
        manager.createNotificationChannel(changed);
        // The changed sound is reported by the title query parameter of its uri.
        assertEquals(map("ponchat_tone_drop", "Bell"), call("tones", null));
        Map toned = message("a", "c1", "ding", 1);
        // The card asks for this tone, so it has to be posted on the tone's channel.
        toned.put("tone", "ponchat_tone_drop");
        toned.put("toneChannel", "Drop");
        call("show", toned);
        assertEquals(drop, card("a", "c1").getChannelId());

        // restoreTone returns a new channel id with the suffix .2, whose sound is the app's own
        // tone again.
        assertEquals(drop + ".2", call("restoreTone", map("tone", "ponchat_tone_drop")));
        assertEquals(Uri.parse("android.resource://chat.pon.app/raw/ponchat_tone_drop"), manager.getNotificationChannel(drop + ".2").getSound());
        // The card moves to the new channel before the old channel goes.
        Looper channels = ((Handler) NotificationHandler.handlerLazy.getValue()).getLooper();
        for (int i = 0; i < 6 && manager.getNotificationChannel(drop) != null; i++) {
            shadowOf(channels).idleFor(Duration.ofMillis(1000));
        }
        assertNull(manager.getNotificationChannel(drop));
        assertEquals(drop + ".2", card("a", "c1").getChannelId());
        // The new channel carries the app's own sound, so tones is empty again.
        assertEquals(map(), call("tones", null));
        // Only the app's own tones can be restored.
        assertNull(call("restoreTone", map("tone", "ringtone:bell")));
    }

    @Test
    public void requestAsksForPostNotificationsAndTheAnswerComesBackThroughMainActivity() {
        DartSide.Reply asked = dart.invokeMethod(CHANNEL, "request", null);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest prompt = shadowOf(activity).getLastRequestedPermission();
        // The request code under which the result is fed back; until then the first request stays
        // unanswered.
        assertEquals(7302, prompt.requestCode);
        assertEquals(Arrays.asList("android.permission.POST_NOTIFICATIONS"), Arrays.asList(prompt.requestedPermissions));
        assertNull(asked.outcome);
        // A second request while the prompt is up is answered at once, with null.
        assertNull(call("request", null));

        // A grant of 0, PERMISSION_GRANTED, passed through MainActivity answers the first request
        // with true.
        activity.onRequestPermissionsResult(7302, prompt.requestedPermissions, new int[]{0});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("success", asked.outcome);
        assertEquals(true, asked.value);

        // Without a channel, openSettings opens the app's notification settings; with channel
        // calls, it opens that channel's page.
        call("openSettings", null);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.getAction());
        assertEquals("chat.pon.app", settings.getStringExtra("android.provider.extra.APP_PACKAGE"));
        call("openSettings", map("channel", "calls"));
        assertEquals("ponchat_calls_incoming", shadowOf(activity).getNextStartedActivity()
                .getStringExtra("android.provider.extra.CHANNEL_ID"));
    }

    /** What the system does when the user sends a reply from the card: the typed text rides along. */
    private void reply(NotificationCompat.Action action, String text) throws PendingIntent.CanceledException {
        // Builds what a RemoteInput submission sends: the text goes under REPLY_TEXT in a results
        // bundle attached to a new intent, which is sent through the action's PendingIntent, and
        // idling lets the main-looper work finish.
        Intent typed = new Intent();
        Bundle results = new Bundle();
        results.putCharSequence(NotificationActions.REPLY_TEXT, text);
        RemoteInput.addResultsToIntent(action.getRemoteInputs(), typed, results);
        action.getActionIntent().send(app, 0, typed);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aReplyOrReadActionIsStoredAndReachesDartThroughPush() throws Exception {
        // With reply actions and a user id the card gets two actions, with the reply at index 0.
        Map replyable = message("a", "c1", "are you coming?", 41);
        replyable.put("actions", "reply");
        replyable.put("user", 9L);
        call("show", replyable);
        Notification card = card("a", "c1");
        assertEquals(2, NotificationCompat.getActionCount(card));

        // An empty reply is dropped and the card stays.
        reply(NotificationCompat.getAction(card, 0), "  ");
        assertNotNull(card("a", "c1"));
        reply(NotificationCompat.getAction(card, 0), "on my way");
        // The reply stays on the card as the user's last line.
        assertEquals(Arrays.asList("are you coming?", "on my way"), lines(card("a", "c1")));

        Map readable = message("a", "c2", "see this", 50);
        readable.put("actions", "read");
        call("show", readable);
        assertEquals(1, NotificationCompat.getActionCount(card("a", "c2")));
        // Firing the read action removes the card.
        NotificationCompat.getAction(card("a", "c2"), 0).getActionIntent().send();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(card("a", "c2"));

        String push = "chat.pon/push";
        // Both actions are stored in order, reply then read, with the slot, chat, message, user
        // and typed text.
        List pending = (List) call(push, "pending", null).value;
        assertEquals(2, pending.size());
        Map replied = (Map) pending.get(0);
        assertEquals(Arrays.asList("reply", "a", "c1", 41L, 9L, "on my way"), Arrays.asList(replied.get("kind"),
                replied.get("slot"), replied.get("chat"), replied.get("message"), replied.get("user"), replied.get("text")));
        assertEquals("read", ((Map) pending.get(1)).get("kind"));
        assertEquals("c2", ((Map) pending.get(1)).get("chat"));

        // actionTaken drops an action from pending, but actionsWaiting stays true until every
        // action is also marked actionDone.
        assertEquals(true, call(push, "actionsWaiting", null).value);
        for (Object action : pending) {
            call(push, "actionTaken", map("id", ((Map) action).get("id")));
        }
        assertEquals(0, ((List) call(push, "pending", null).value).size());
        assertEquals(true, call(push, "actionsWaiting", null).value);
        for (Object action : pending) {
            call(push, "actionDone", map("id", ((Map) action).get("id")));
        }
        assertEquals(false, call(push, "actionsWaiting", null).value);
    }
}
