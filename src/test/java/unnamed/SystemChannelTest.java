/*
 * Calls the system method channel the way Dart does and checks the handler's effects on the
 * platform. These cover dynamic shortcuts for actions and chats, language and launch flags,
 * capture and hour-cycle events, and shared content copied into an inbox. Replies are awaited by
 * idling the main looper, and events are read back in order through events. Shares run on the
 * handler's executor as ShareTask jobs, so tests wait on that executor before reading the final
 * event. LongLivedShortcuts makes deleted chat shortcuts leave the dynamic list.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;

import chat.pon.app.MainActivity;

import io.flutter.embedding.engine.DartSide;
import io.flutter.embedding.engine.FlutterJNI;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowShortcutManager;

/**
 * chat.pon/system as the engine set-up registers it: PonChatSystemHandler on the engine's
 * messenger for MainActivity, called from the Dart side.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SystemChannelTest.LongLivedShortcuts.class)
public class SystemChannelTest {
    private static final String CHANNEL = "chat.pon/system";

    /** Android removes long-lived shortcuts from the dynamic ones too; Robolectric's does nothing. */
    @Implements(ShortcutManager.class)
    public static class LongLivedShortcuts extends ShadowShortcutManager {
        @Implementation
        @Override
        protected void removeLongLivedShortcuts(List<String> ids) {
            // Delegating to removeDynamicShortcuts lets shortcutIds see a deleted chat disappear.
            removeDynamicShortcuts(ids);
        }
    }

    private MainActivity activity;
    private FlutterJNI jni;
    private PonChatSystemHandler handler;

    @Before
    public void start() {
        // The cap of 15 set below leaves room for every action and chat the tests add, unless a
        // test lowers it.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        jni = DartSide.current.jni;
        handler = activity.systemBridge;
        shadowOf(activity.getSystemService(ShortcutManager.class)).setMaxShortcutCountPerActivity(15);
    }

    private DartSide.Reply reply(String method, Object arguments) {
        DartSide.Reply reply = jni.dart.invokeMethod(CHANNEL, method, arguments);
        // Idles the main looper up to 200 times until the reply has an outcome; a call that never
        // answers fails with the method's name.
        for (int i = 0; i < 200 && reply.outcome == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(method + " got no answer", reply.outcome);
        return reply;
    }

    private Object call(String method, Object arguments) {
        DartSide.Reply reply = reply(method, arguments);
        assertEquals(method, "success", reply.outcome);
        return reply.value;
    }

    /**
     * The arguments of every event sent to Dart on this channel, oldest first.
     */
    private List<Object> events() {
        List<Object> events = new ArrayList<>();
        for (DartSide.Message message : jni.dart.sent(CHANNEL, "event")) {
            events.add(message.arguments);
        }
        return events;
    }

    /**
     * Builds a string-keyed map from alternating keys and values; a key that is not a String
     * throws ClassCastException.
     */
    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /**
     * Sorted so that assertions do not depend on the order the shortcut manager returns.
     */
    private List<String> shortcutIds() {
        List<String> ids = new ArrayList<>();
        for (ShortcutInfo info : activity.getSystemService(ShortcutManager.class).getDynamicShortcuts()) {
            ids.add(info.getId());
        }
        Collections.sort(ids);
        return ids;
    }

    /**
     * Null when no dynamic shortcut has that id.
     */
    private ShortcutInfo shortcut(String id) {
        for (ShortcutInfo info : activity.getSystemService(ShortcutManager.class).getDynamicShortcuts()) {
            if (info.getId().equals(id)) {
                return info;
            }
        }
        return null;
    }

    @Test
    public void setShortcutsKeepsTheWantedActions() {
        // The unknown type is dropped, and each kept action becomes a shortcut whose id is
        // ponchat-action: followed by its type.
        call("setShortcuts", Arrays.asList(
                map("type", "search", "title", "Search", "subtitle", "Messages"),
                map("type", "unknown", "title", "Other"),
                map("type", "compose", "title", "Compose")));
        assertEquals(Arrays.asList("ponchat-action:compose", "ponchat-action:search"), shortcutIds());
        ShortcutInfo search = shortcut("ponchat-action:search");
        // The title and subtitle are joined with a middle dot to form the long label.
        assertEquals("Search · Messages", search.getLongLabel().toString());
        // Rank is the action's index in the list sent, counting the dropped entry, so compose at
        // index 2 gets rank 2.
        assertEquals(2, shortcut("ponchat-action:compose").getRank());
        Intent intent = search.getIntent();
        assertEquals("chat.pon.app.SHORTCUT", intent.getAction());
        assertEquals("search", intent.getStringExtra("ponchat.type"));
        // The shortcut's intent carries the same token that TokenHelper gives for the activity.
        assertEquals(TokenHelper.token(activity), intent.getStringExtra("ponchat.token"));

        // A dropped action goes; an empty title abandons the whole update.
        call("setShortcuts", Arrays.asList(map("type", "compose", "title", "Compose")));
        assertEquals(Arrays.asList("ponchat-action:compose"), shortcutIds());
        call("setShortcuts", Arrays.asList(map("type", "account", "title", "")));
        assertEquals(Arrays.asList("ponchat-action:compose"), shortcutIds());
    }

    @Test
    public void donatedChatsAreBudgetedAndDeleted() {
        shadowOf(activity.getSystemService(ShortcutManager.class)).setMaxShortcutCountPerActivity(6);
        call("setShortcuts", Arrays.asList(map("type", "search", "title", "Search")));
        call("donateChat", map("id", "1", "name", "One"));
        call("donateChat", map("id", "2", "name", "Two", "account", 5));
        // A cap of 6 leaves room for two chats: the donated one and one other.
        call("donateChat", map("id", "3", "name", "Three"));
        // Chat 1 was removed, and chats 2 and 3 were kept next to the search action.
        assertEquals(Arrays.asList("ponchat-action:search", "ponchat-chat:2", "ponchat-chat:3"), shortcutIds());
        ShortcutInfo two = shortcut("ponchat-chat:2");
        assertTrue(two.getCategories().contains("chat.pon.app.SHARE_TARGET"));
        assertEquals("chat.pon.app.OPEN_CHAT", two.getIntent().getAction());
        assertEquals("2", two.getIntent().getStringExtra("ponchat.chat"));
        // The account extra carries the donated account as a long.
        assertEquals(5L, two.getIntent().getLongExtra("ponchat.account", 0));
        // shortcutChatId maps a live chat shortcut id back to its chat id and gives null once that
        // shortcut is gone.
        assertEquals("2", handler.shortcutChatId("ponchat-chat:2"));
        assertNull(handler.shortcutChatId("ponchat-chat:1"));

        // An empty chat id is refused with error code bad_args instead of being donated.
        DartSide.Reply bad = reply("donateChat", map("id", "", "name", "Nobody"));
        assertEquals("error", bad.outcome);
        assertEquals("bad_args", bad.code);

        call("deleteChats", Arrays.asList("2"));
        assertEquals(Arrays.asList("ponchat-action:search", "ponchat-chat:3"), shortcutIds());
        // Deleting all chats leaves the action shortcuts in place.
        call("deleteAllChats", map("logout", true, "reason", "Signed out"));
        assertEquals(Arrays.asList("ponchat-action:search"), shortcutIds());
    }

    @Test
    public void theSmallCallsAnswer() {
        // The returned path is a share-inbox directory under the app's files, and it already
        // exists when returned.
        File inbox = new File((String) call("sharedInbox", null));
        assertTrue(inbox.isDirectory());
        assertEquals(new File(activity.getFilesDir(), "share-inbox"), inbox);

        // zh is kept in memory, marked as overridden and saved in preferences; fr instead clears
        // the language and removes the saved value.
        call("setLanguage", "zh");
        assertEquals("zh", LocaleInfo.language);
        assertTrue(LocaleInfo.languageOverridden);
        assertEquals("zh", activity.getSharedPreferences("ponchat_system", Context.MODE_PRIVATE).getString("language", null));
        call("setLanguage", "fr");
        assertNull(LocaleInfo.language);
        assertFalse(activity.getSharedPreferences("ponchat_system", Context.MODE_PRIVATE).contains("language"));

        assertEquals(false, call("restoredLaunch", null));
        // restoredLaunch reports this flag as it stands.
        handler.launchedFromRestore = true;
        assertEquals(true, call("restoredLaunch", null));
        assertNull(call("setDropTarget", map("enabled", true)));
        assertEquals(false, call("addToReadingList", "https://messenger.example/a"));
        // The device stamp is three integers joined by colons, and the last may be negative.
        assertTrue(((String) call("deviceStamp", null)).matches("\\d+:\\d+:-?\\d+"));
        // shareSheet is answered with notImplemented.
        assertEquals("notImplemented", reply("shareSheet", null).outcome);
    }

    @Test
    public void captureStateFollowsTheScreenCallbacks() {
        // Installs a consumer in place of the handler's own, so the test can feed recording states
        // directly.
        RecordingStateConsumer recording = new RecordingStateConsumer(handler);
        handler.screenRecordingCallback = recording;
        // A recording seen before Dart listens is kept but not told.
        recording.accept(1);
        // captureState already reports the recording seen before listen.
        assertEquals(true, call("captureState", null));
        call("listen", null);
        assertTrue(events().isEmpty());
        // These state changes and the screenshot below together yield exactly the two events
        // asserted, in that order.
        recording.accept(0);
        recording.accept(1);
        recording.accept(1);
        new ScreenCaptureCallbackImpl(handler).onScreenCaptured();
        assertEquals(Arrays.asList(map("kind", "screenshot", "recording", true),
                map("kind", "screenshot", "recording", false)), events());

        // Releasing clears the recording callback, after which captureState reports false.
        handler.releaseCaptureCallbacks();
        assertNull(handler.screenRecordingCallback);
        assertEquals(false, call("captureState", null));
    }

    @Test
    public void startTakesTheHourCycleBaseline() {
        Settings.System.putString(activity.getContentResolver(), "time_12_24", "12");
        handler.onTimeFormatChanged(); // as MainActivity's onStart does; before listen nothing is sent
        call("listen", null);
        Settings.System.putString(activity.getContentResolver(), "time_12_24", "24");
        // The second change with the same setting sends nothing, so Dart receives a single
        // hourCycle event, judged against the 12-hour baseline taken before listen.
        handler.timeFormatObserver.onChange(false);
        handler.timeFormatObserver.onChange(false);
        assertEquals(Arrays.asList(map("kind", "hourCycle", "is24", true)), events());
    }

    /**
     * Registers the content a URI yields; a stream is read through once, so a URI used again must
     * be given a new stream.
     */
    private void give(Uri uri, InputStream stream) {
        shadowOf(activity.getContentResolver()).registerInputStream(uri, stream);
    }

    /** The last event once the shares queued so far have ended. */
    private Map<?, ?> lastEvent() throws Exception {
        // Waits up to 5 seconds for an empty task queued behind the shares, then idles the main
        // looper so the events they posted reach Dart; with no events the index is -1 and the
        // lookup throws.
        handler.executor.submit(() -> { }).get(5, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        List<Object> events = events();
        return (Map<?, ?>) events.get(events.size() - 1);
    }

    /** Runs a share as MainActivity queues it. */
    private Map<?, ?> share(String id, List<Uri> streams, Set<Uri> granted, Set<Uri> readable, String text,
            String shortcutId, String type) throws Exception {
        // The id is marked active before the task starts, and the finished task removes it again,
        // as the first share test checks.
        handler.activeShareIds.add(id);
        handler.executor.execute(new ShareTask(handler, id, streams, granted, readable, text, shortcutId, type));
        return lastEvent();
    }

    @Test
    public void aShareIsCopiedIntoTheInbox() throws Exception {
        call("listen", null);
        call("donateChat", map("id", "42", "name", "Ann"));
        Uri photo = Uri.parse("content://other.app.files/photo");
        Uri note = Uri.parse("content://other.app.files/note");
        Uri foreign = Uri.parse("content://other.app.files/not-granted");
        // The photo is 70000 bytes and the note 4; the third URI gets no stream and no grant.
        give(photo, new ByteArrayInputStream(new byte[70000]));
        give(note, new ByteArrayInputStream("note".getBytes()));
        Set<Uri> granted = SetUtils.setOf(photo, note);

        // The text and both granted files make three manifest items, with the text first; the
        // ungranted URI is left out and counted as skipped.
        Map<?, ?> event = share("s1", Arrays.asList(photo, note, foreign), granted, granted, "look at this",
                "ponchat-chat:42", null);
        // Success is reported as a url event that points at the share id.
        assertEquals(map("kind", "url", "url", "ponchat://share?id=s1"), event);
        File dir = new File(activity.getFilesDir(), "share-inbox/s1");
        // Each file is stored under its position in the stream list, so the photo is 0 and the
        // note is 1.
        assertEquals(70000, new File(dir, "0").length());
        assertEquals(4, new File(dir, "1").length());
        JSONObject manifest = new JSONObject(FileUtils.readText(new File(dir, "manifest.json")));
        assertEquals(3, manifest.getJSONArray("items").length());
        assertEquals("text", manifest.getJSONArray("items").getJSONObject(0).getString("kind"));
        // The chat comes from the donated shortcut ponchat-chat:42.
        assertEquals("42", manifest.getString("chat"));
        assertEquals(1, manifest.getInt("skipped"));
        assertTrue(handler.activeShareIds.isEmpty());

        // Without files or text there is nothing to share; a file read without a checked grant
        // keeps the chat out.
        assertEquals(map("kind", "shareFailed", "reason", "empty", "id", "s2"),
                share("s2", Collections.emptyList(), granted, granted, " ", null, null));
        // The blank text with no files above was reported as empty; the note needs a new stream
        // because share s1 read the first one through.
        give(note, new ByteArrayInputStream("note".getBytes()));
        // readable is empty here, so the note is read without a checked grant and the chat is left
        // out.
        share("s3", Arrays.asList(note), granted, Collections.emptySet(), null, "ponchat-chat:42", null);
        assertFalse(new JSONObject(FileUtils.readText(new File(activity.getFilesDir(), "share-inbox/s3/manifest.json"))).has("chat"));
    }

    @Test
    public void cancelShareStopsARunningCopy() throws Exception {
        call("listen", null);
        CountDownLatch reading = new CountDownLatch(1);
        CountDownLatch cancelled = new CountDownLatch(1);
        Uri video = Uri.parse("content://other.app.files/video");
        // The stream signals once a bulk read starts, then blocks until cancelled is released or 5
        // seconds pass, which keeps the copy running while the test cancels it.
        give(video, new InputStream() {
            @Override
            public int read() {
                return 0;
            }

            @Override
            public int read(byte[] buffer, int offset, int length) throws IOException {
                reading.countDown();
                try {
                    cancelled.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
                return length;
            }
        });
        handler.activeShareIds.add("s4");
        handler.executor.execute(new ShareTask(handler, "s4", Arrays.asList(video), SetUtils.setOf(video),
                SetUtils.setOf(video), null, null, "video/mp4"));
        // Makes sure the copy is under way before any cancel call.
        assertTrue(reading.await(5, TimeUnit.SECONDS));
        // An id that is not being copied is ignored.
        assertNull(call("cancelShare", "other"));
        assertNull(call("cancelShare", "s4"));
        // Lets the blocked read return, so the copy can notice the cancellation.
        cancelled.countDown();

        // A cancelled share is reported as shareCancelled, its partial directory is removed and
        // its id leaves the cancelled set.
        assertEquals(map("kind", "shareCancelled", "id", "s4"), lastEvent());
        assertFalse(new File(activity.getFilesDir(), "share-inbox/s4").exists());
        assertTrue(handler.cancelledShareIds.isEmpty());
    }
}
