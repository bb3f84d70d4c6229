/*
 * Launches MainActivity under Robolectric and checks what its engine's Dart side receives on
 * chat.pon/system and on the other channels. Covered are launch and new intents that carry the
 * app's token, intents from other apps routed through PonChatEntry, shares copied into the share
 * inbox, pause state, permission results and volume keys. Requests are wrapped by
 * IntentHelper.buildLaunchIntent, so they take the same path as the app's own notices and
 * shortcuts. System events wait until Dart calls listen, which returns them as a list. Later
 * events arrive as separate event messages, which events() collects. The main looper and any
 * executors involved are drained before each assertion.
 */
package chat.pon.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.view.KeyEvent;

import io.flutter.embedding.engine.DartSide;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import unnamed.ChannelHelper;
import unnamed.IntentHelper;
import unnamed.NotificationHandler;
import unnamed.TokenHelper;

/**
 * MainActivity as Android starts it: its intents, lifecycle, permission results and keys reach
 * the bridges that its engine set-up made, and what they send shows on the engine's Dart side.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The channel that carries listen and the event messages.
     */
    private static final String SYSTEM = "chat.pon/system";

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private DartSide dart;

    /** Starts MainActivity with the request as the app's own notices and shortcuts hand it over. */
    private void launch(Intent request) {
        controller = Robolectric.buildActivity(MainActivity.class, IntentHelper.buildLaunchIntent(app, request)).setup();
        activity = controller.get();
        // DartSide.current is read right after setup, so it belongs to this activity's engine.
        dart = DartSide.current;
        idle();
    }

    /** The same for a MainActivity that runs already: a new intent. */
    private Intent open(Intent request) {
        Intent launch = IntentHelper.buildLaunchIntent(app, request);
        controller.newIntent(launch);
        idle();
        return launch;
    }

    /** An intent from another app: the manifest gives it to PonChatEntry, which hands it on. */
    private void viaEntry(Intent incoming) {
        // Robolectric records the activity that PonChatEntry starts but does not launch it. That
        // recorded intent is handed to the running MainActivity as a new intent.
        Robolectric.buildActivity(PonChatEntry.class, new Intent(incoming).setClass(app, PonChatEntry.class)).setup();
        controller.newIntent(shadowOf(app).getNextStartedActivity());
        idle();
    }

    /**
     * Adds the app's token, then the extras. Long values go in as long extras and any other value
     * is cast to String, so other types throw ClassCastException.
     */
    private Intent own(String action, Object... extras) {
        Intent intent = new Intent(action).putExtra("ponchat.token", TokenHelper.token(app));
        for (int i = 0; i < extras.length; i += 2) {
            Object value = extras[i + 1];
            if (value instanceof Long) {
                intent.putExtra((String) extras[i], (Long) value);
            } else {
                intent.putExtra((String) extras[i], (String) value);
            }
        }
        return intent;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private DartSide.Reply reply(String channel, String method, Object arguments) throws InterruptedException {
        DartSide.Reply reply = dart.invokeMethod(channel, method, arguments);
        // Up to 500 rounds of idling the main looper and a short wait, so a reply posted from
        // another thread still arrives. If none comes, the outcome stays null.
        for (int i = 0; i < 500 && reply.outcome == null; i++) {
            idle();
            reply.await(10);
        }
        return reply;
    }

    private Object listen() throws InterruptedException {
        return reply(SYSTEM, "listen", null).value;
    }

    /** The events sent to Dart since listen, leaving out the lifecycle's paused events. */
    private List<Object> events() {
        List<Object> events = new ArrayList<>();
        for (DartSide.Message message : dart.sent(SYSTEM, "event")) {
            // sent holds only the messages sent after listen, so the backlog that listen returned
            // is not in this list.
            if (!"paused".equals(((Map<?, ?>) message.arguments).get("kind"))) {
                events.add(message.arguments);
            }
        }
        return events;
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    @Test
    public void openChatNeedsTheAppsToken() throws Exception {
        // The account goes in as a long extra and comes back as 5L in the event's account field.
        launch(own("chat.pon.app.OPEN_CHAT", "ponchat.chat", "42", "ponchat.account", 5L));
        assertEquals(Arrays.asList(map("kind", "chat", "chat", "42", "account", 5L), map("kind", "paused", "paused", false)),
                listen());
        // After delivery, the activity's intent no longer carries the REQUEST extra.
        assertFalse(activity.getIntent().hasExtra("chat.pon.app.extra.REQUEST"));

        open(own("chat.pon.app.OPEN_CHAT", "ponchat.chat", "7"));
        // A request with an empty chat id sends nothing, and so does the intent with a wrong
        // token. Only chat "7" reaches Dart.
        open(own("chat.pon.app.OPEN_CHAT", "ponchat.chat", ""));
        Intent foreign = new Intent("chat.pon.app.OPEN_CHAT").putExtra("ponchat.chat", "9").putExtra("ponchat.token", "guess");
        open(foreign);
        assertEquals(Arrays.asList(map("kind", "chat", "chat", "7")), events());
        // The rejected intent is changed in place: its action is removed.
        assertNull(foreign.getAction());
    }

    @Test
    public void aShortcutOfAKnownTypeIsSent() throws Exception {
        launch(null);
        listen();
        open(own("chat.pon.app.SHORTCUT", "ponchat.type", "search"));
        open(own("chat.pon.app.SHORTCUT", "ponchat.type", "compose"));
        // weather is not a known shortcut type, so it is dropped.
        open(own("chat.pon.app.SHORTCUT", "ponchat.type", "weather"));
        assertEquals(Arrays.asList(map("kind", "shortcut", "type", "search"), map("kind", "shortcut", "type", "compose")),
                events());
    }

    @Test
    public void linksGoToDartAndTheSitesPagesToTheBrowser() throws Exception {
        launch(null);
        listen();
        // The app's own scheme and a site path other than privacy go to Dart as url events. The
        // privacy page goes to a browser instead.
        viaEntry(new Intent(Intent.ACTION_VIEW, Uri.parse("ponchat://chat/42")));
        viaEntry(new Intent(Intent.ACTION_VIEW, Uri.parse("https://messenger.example/Join/AbC")));
        // Without a browser the page is dropped; with one, it opens there in a task of its own.
        viaEntry(new Intent(Intent.ACTION_VIEW, Uri.parse("https://messenger.example/privacy")));
        assertNull(shadowOf(app).getNextStartedActivity());
        // Registers a browser activity with a VIEW filter for https, so that the page can be
        // resolved to it.
        ComponentName browser = new ComponentName("org.browser", "org.browser.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addCategory(Intent.CATEGORY_BROWSABLE);
        web.addDataScheme("https");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
        viaEntry(new Intent(Intent.ACTION_VIEW, Uri.parse("https://messenger.example/privacy")));

        Intent page = shadowOf(app).getNextStartedActivity();
        // The page is sent with the browser's package set explicitly.
        assertEquals("org.browser", page.getPackage());
        assertEquals(Uri.parse("https://messenger.example/privacy"), page.getData());
        assertTrue((page.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(Arrays.asList(map("kind", "url", "url", "ponchat://chat/42"),
                map("kind", "url", "url", "https://messenger.example/Join/AbC")), events());
    }

    @Test
    public void aNotificationTapIsSentAndItsNoticeCancelled() throws Exception {
        launch(null);
        listen();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        notifications.createNotificationChannel(new NotificationChannel("t", "t", NotificationManager.IMPORTANCE_LOW));
        // The id of the tapped notice is the hash of slot and chat joined by a bar, here "a|42".
        // The tap on chat 42 in slot a has to cancel it.
        int tapped = ChannelHelper.hashToId("a|42");
        notifications.notify(tapped, new Notification.Builder(app, "t").setSmallIcon(android.R.drawable.sym_def_app_icon).build());
        notifications.notify(1234, new Notification.Builder(app, "t").setSmallIcon(android.R.drawable.sym_def_app_icon).build());

        open(own("chat.pon.app.OPEN_NOTIFICATION", "ponchat.chat", "42", "ponchat.slot", "a"));
        // A thread extra comes through as a long thread field.
        open(own("chat.pon.app.OPEN_NOTIFICATION", "ponchat.chat", "43", "ponchat.slot", "a", "ponchat.thread", 8L));
        // Without a chat the notice still goes, and nothing is sent.
        open(own("chat.pon.app.OPEN_NOTIFICATION", "ponchat.slot", "a").putExtra("ponchat.notice", 1234));
        ((ExecutorService) NotificationHandler.sharedLazy.getValue()).submit(() -> { }).get(5, TimeUnit.SECONDS);

        assertEquals(Arrays.asList(map("kind", "notification", "chat", "42", "slot", "a"),
                map("kind", "notification", "chat", "43", "slot", "a", "thread", 8L)), events());
        // Both notices are gone: the tapped one and notice 1234, named explicitly.
        assertEquals(0, shadowOf(notifications).size());
        // The tapped id is also kept in pendingCancels.
        assertTrue(NotificationHandler.pendingCancels.containsKey(tapped));
    }

    @Test
    public void aShareIsCopiedIntoTheInbox() throws Exception {
        launch(null);
        listen();
        Uri photo = Uri.parse("content://other.app.files/photo");
        Uri note = Uri.parse("content://other.app.files/note");
        Uri stray = Uri.parse("content://other.app.files/stray");
        // Only photo and note get readable content. Each send's clip data lists only the streams
        // it grants.
        shadowOf(app.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(new byte[300]));
        shadowOf(app.getContentResolver()).registerInputStream(note, new ByteArrayInputStream("note".getBytes()));
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, photo)
                .putExtra(Intent.EXTRA_TEXT, "look").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        send.setClipData(ClipData.newRawUri("", photo));
        viaEntry(send);
        // The stray stream came without a grant: it is skipped.
        Intent many = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("*/*")
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, new ArrayList<>(Arrays.asList(note, stray)))
                .putCharSequenceArrayListExtra(Intent.EXTRA_TEXT, new ArrayList<>(Arrays.asList("a", " ", "b")))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        many.setClipData(ClipData.newRawUri("", note));
        viaEntry(many);
        // Copying runs on the system bridge's executor. Awaiting an empty task lets it finish, and
        // the idle that follows delivers the url events it posts.
        activity.systemBridge.executor.submit(() -> { }).get(5, TimeUnit.SECONDS);
        idle();

        List<Object> events = new ArrayList<>();
        for (Object event : events()) {
            // Each share reaches Dart as a url event that names the share's id.
            if ("url".equals(((Map<?, ?>) event).get("kind"))) {
                events.add(event);
            }
        }
        assertEquals(2, events.size());
        JSONObject first = manifest(events.get(0));
        assertEquals("look", first.getJSONArray("items").getJSONObject(0).getString("text"));
        // Item 0 is the text and item 1 is the copied file, whose size equals the 300 bytes
        // registered.
        assertEquals(300, new File(inbox(first), first.getJSONArray("items").getJSONObject(1).getString("file")).length());
        JSONObject second = manifest(events.get(1));
        JSONArray items = second.getJSONArray("items");
        assertEquals("a\nb", items.getJSONObject(0).getString("text"));
        assertEquals("note", new String(Files.readAllBytes(new File(inbox(second), items.getJSONObject(1).getString("file")).toPath()),
                StandardCharsets.UTF_8));
        // skipped counts the one stream that had no grant.
        assertEquals(1, second.getInt("skipped"));
        // Once both shares are done, none is left marked active.
        assertTrue(activity.systemBridge.activeShareIds.isEmpty());
    }

    private File inbox(JSONObject manifest) throws Exception {
        // Each share has its own directory under share-inbox, named by its id. It holds
        // manifest.json and the copied files.
        return new File(activity.getFilesDir(), "share-inbox/" + manifest.getString("id"));
    }

    /** The manifest of the share that the url event names. */
    private JSONObject manifest(Object event) throws Exception {
        String url = (String) ((Map<?, ?>) event).get("url");
        // The url must start with the share prefix; the rest of it is the id.
        assertTrue(url, url.startsWith("ponchat://share?id="));
        File dir = new File(activity.getFilesDir(), "share-inbox/" + url.substring("ponchat://share?id=".length()));
        return new JSONObject(new String(Files.readAllBytes(new File(dir, "manifest.json").toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void pauseAndResumeAreSentOnceDartListens() throws Exception {
        launch(own("chat.pon.app.OPEN_CHAT", "ponchat.chat", "1"));
        controller.pause();
        // Only the newest paused state waits; the chat keeps its place.
        assertEquals(Arrays.asList(map("kind", "chat", "chat", "1"), map("kind", "paused", "paused", true)), listen());
        // After listen, each pause change is sent at once as an event message. That is why sent is
        // read directly here instead of through events(), which leaves paused events out.
        controller.resume();
        controller.pause();
        idle();
        List<Object> sent = new ArrayList<>();
        for (DartSide.Message message : dart.sent(SYSTEM, "event")) {
            sent.add(message.arguments);
        }
        assertEquals(Arrays.asList(map("kind", "paused", "paused", false), map("kind", "paused", "paused", true)), sent);
        // A second listen finds nothing left to hand over.
        assertEquals(Collections.emptyList(), listen());
    }

    /** The user's answer to the prompt, as the system hands it back; it also ends the prompt. */
    private void answer(int code, String permission, int result) {
        // Builds the result intent that the framework passes on: parallel arrays of names and
        // results, empty when permission is null, which is how a cancelled prompt arrives. Result
        // 0 means granted and -1 means denied.
        Intent data = new Intent("android.content.pm.action.REQUEST_PERMISSIONS")
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", permission == null ? new String[0] : new String[]{permission})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", permission == null ? new int[0] : new int[]{result});
        // dispatchRequestPermissionsResult is not public API, so it is reached by reflection. It
        // delivers the result to the activity's permission handling.
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "dispatchRequestPermissionsResult",
                ReflectionHelpers.ClassParameter.from(int.class, code), ReflectionHelpers.ClassParameter.from(Intent.class, data));
        idle();
    }

    @Test
    public void aPermissionResultGoesToTheBridgeThatAsked() throws Exception {
        launch(null);
        DartSide.Reply notice = dart.invokeMethod("chat.pon/notifications", "request", null);
        idle();
        // 7302 is the request code the notifications request uses, and its answer below must carry
        // that code.
        assertEquals(7302, shadowOf(activity).getLastRequestedPermission().requestCode);
        // While the notifications prompt is up, the other codes reach only their own bridges.
        answer(7103, "android.permission.BLUETOOTH_CONNECT", -1);
        answer(20547, "android.permission.WRITE_EXTERNAL_STORAGE", 0);
        // The calls bridge got the 7103 answer. The 20547 answer went elsewhere and left the
        // notifications request open.
        assertEquals(1, dart.sent("chat.pon/calls", "permissionsAnswered").size());
        assertNull(notice.outcome);
        answer(7302, "android.permission.POST_NOTIFICATIONS", 0);
        assertEquals(true, notice.value);

        DartSide.Reply contacts = dart.invokeMethod("chat.pon/contacts", "request", null);
        idle();
        int contactsCode = shadowOf(activity).getLastRequestedPermission().requestCode;
        // The permission is granted in the shadow as well as in the answer, and the contacts
        // request then answers authorized.
        shadowOf(app).grantPermissions("android.permission.READ_CONTACTS");
        answer(contactsCode, "android.permission.READ_CONTACTS", 0);
        assertEquals("authorized", contacts.value);
        DartSide.Reply save;
        // The storage prompt is asked below API 29 only.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            save = dart.invokeMethod("chat.pon/media", "saveImage", map("bytes", new byte[]{1}));
            idle();
        } finally {
            // Restored in finally, so an exception inside cannot leave SDK_INT at 28.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
        // The save request waits in pendingPermissionCallbacks until 20547 is answered. A denial
        // fails it with code denied.
        assertEquals(1, activity.permissionPrompt.pendingPermissionCallbacks.size());
        answer(20547, "android.permission.WRITE_EXTERNAL_STORAGE", -1);
        assertEquals("denied", save.code);

        // A cancelled call prompt clears its flag; a result that nobody waits for any more is dropped.
        activity.pipController.permissionAsked = true;
        answer(7103, null, 0);
        answer(contactsCode, "android.permission.READ_CONTACTS", -1);
        assertFalse(activity.pipController.permissionAsked);
        // The cancelled 7103 answer is still reported, which makes two. The stale contacts answer
        // changes nothing.
        assertEquals(2, dart.sent("chat.pon/calls", "permissionsAnswered").size());
    }

    @Test
    public void volumeKeysAreSentToTheSoundChannel() {
        launch(null);
        // Only key-downs of the two volume keys count. The key-up and the A key send nothing,
        // which gives two.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        idle();
        assertEquals(2, dart.sent("chat.pon/sound", "volumeKey").size());
    }
}
