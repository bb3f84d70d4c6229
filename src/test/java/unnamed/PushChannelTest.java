/*
 * Exercises the push method channel end to end. Each test calls a method as Dart would, lets the
 * main looper run until the reply comes back, and then checks the reply along with the static
 * state, shared preferences and stored keys that the handler changes. That state lives in static
 * fields that outlive one activity, so start clears it before building MainActivity. start is
 * public static so other tests can reuse the same set-up. Firebase is initialised before the
 * activity so that registration can fetch a token on a background thread.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import chat.pon.app.MainActivity;

import com.google.firebase.provider.FirebaseInitProvider;

import io.flutter.embedding.engine.DartSide;
import io.flutter.embedding.engine.FlutterJNI;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * chat.pon/push as Dart calls it through the engine stand-in, on the PushChannelHandler that
 * MainActivity.onCreate makes on its engine's messenger (messageClient).
 */
@RunWith(RobolectricTestRunner.class)
public class PushChannelTest {
    private Application app;
    private FlutterJNI jni;

    /** Resets the process-wide push state, starts Firebase as the process does and MainActivity. */
    public static FlutterJNI start(Application app) {
        // Clearing every static queue and flag first means each test begins with no front user and
        // empty pending maps, whatever an earlier test in the same process left behind.
        ForegroundState.frontUser = 0L;
        ForegroundState.connected = false;
        ForegroundState.listening = false;
        ForegroundState.queued.clear();
        PushKeyStore.pendingSlots.clear();
        PushKeyStore.pendingNames.clear();
        PushChannelHandler.pendingActions.clear();
        NoticeStore.cache.clear();
        NoticeStore.pendingNotices.clear();
        LocaleInfo.language = null;
        LocaleInfo.languageOverridden = false;
        // Android creates the manifest's providers when the process starts; Robolectric does not.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "chat.pon.app.firebaseinitprovider");
        Robolectric.buildActivity(MainActivity.class).setup();
        // The engine built for the activity is reached through DartSide.current, the side the
        // tests use to call in.
        return DartSide.current.jni;
    }

    /**
     * Builds a 256-byte key whose bytes depend on the seed, so different users get different keys;
     * setKey refuses other lengths, as the 128-byte case below shows.
     */
    public static byte[] secret(int seed) {
        byte[] secret = new byte[256];
        for (int i = 0; i < secret.length; i++) {
            secret[i] = (byte) (seed * 31 + i * 7);
        }
        return secret;
    }

    /** Dart's call, answered once the main thread has run. */
    public static DartSide.Reply reply(FlutterJNI jni, String method, Object arguments) throws InterruptedException {
        DartSide.Reply reply = jni.dart.invokeMethod("chat.pon/push", method, arguments);
        // Waits up to 200 rounds of 10 ms, running queued main-thread work between rounds, since
        // the answer is posted to the main looper; a reply still unanswered is returned as is and
        // fails later on its outcome.
        for (int i = 0; i < 200 && !reply.await(10); i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return reply;
    }

    /** The value of Dart's call, which must succeed. */
    public static Object call(FlutterJNI jni, String method, Object arguments) throws InterruptedException {
        DartSide.Reply reply = reply(jni, method, arguments);
        // The method name is the assertion message, so a failure names the call that did not
        // succeed.
        assertEquals(method, "success", reply.outcome);
        return reply.value;
    }

    /**
     * Turns alternating keys and values into a map; numbers stay boxed Integers, a repeated key
     * keeps its last value and an odd count throws ArrayIndexOutOfBoundsException.
     */
    public static Map<Object, Object> args(Object... pairs) {
        Map<Object, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        jni = start(app);
    }

    /**
     * Registers an enabled Play services package with the shadow package manager; without it,
     * register reports the service as unavailable.
     */
    private void installPlayServices() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.google.android.gms";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.google.android.gms";
        info.applicationInfo.enabled = true;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void registerStoresSlotsSwitchesUserMergesNamesAndFetchesToken() throws Exception {
        installPlayServices();
        assertEquals(true, call(jni, "setKey", args("user", 5, "key", secret(5))));
        // User 5's own slot and name go onto its stored key, while user 7's slot and user 9's name
        // wait in the pending maps under Long ids until keys for those users arrive; the empty
        // name for user 11 is not kept.
        Object started = call(jni, "register", args("user", 5, "slot", "a", "others", args(7, "b", "x", "c"),
                "names", args(5, "Ann", 9, "Bo", 11, "")));
        assertEquals(true, started);

        PushKey key = (PushKey) PushKeyStore.INSTANCE.readKeys(app).get(0);
        assertEquals("a", key.slot);
        assertEquals("Ann", key.name);
        assertEquals("b", PushKeyStore.pendingSlots.get(7L));
        assertEquals("Bo", PushKeyStore.pendingNames.get(9L));
        assertFalse(PushKeyStore.pendingNames.containsKey(11L));
        // Register also makes user 5 the front user, both in memory and as AccountUtils reads it
        // back.
        assertEquals(5L, ForegroundState.frontUser);
        assertEquals(5L, AccountUtils.getFrontUser(app));

        // The token comes from the Firebase stand-in's registry on a background thread.
        List<DartSide.Message> tokens = jni.dart.sent("chat.pon/push", "token");
        // Polls for up to 500 rounds of 10 ms, idling the main looper each time so the token
        // message posted there is sent to Dart.
        for (int i = 0; i < 500 && tokens.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            tokens = jni.dart.sent("chat.pon/push", "token");
        }
        Map token = (Map) tokens.get(0).arguments;
        assertEquals("fcm", token.get("kind"));
        // The token sent to Dart must be the one the Firebase registry saved in its own
        // preferences.
        assertEquals(app.getSharedPreferences("com.google.android.gms.appid", 0).getString("token", null), token.get("token"));
        assertEquals("registered", app.getSharedPreferences("ponchat_push", 0).getString("fcm.status", null));

        // A key stored later takes the slot and name that waited for it.
        call(jni, "setKey", args("user", 7, "key", secret(7)));
        // The later key is appended as the second entry and takes the slot that waited for user 7.
        PushKey later = (PushKey) PushKeyStore.INSTANCE.readKeys(app).get(1);
        assertEquals(7L, later.userId);
        assertEquals("b", later.slot);
    }

    @Test
    public void registerWithoutPlayServicesStartsNothing() throws Exception {
        // Without Play services, register answers false and records the status, yet it still
        // switches the front user.
        assertEquals(false, call(jni, "register", args("user", 3)));
        assertEquals("unavailable", app.getSharedPreferences("ponchat_push", 0).getString("fcm.status", null));
        assertEquals(3L, ForegroundState.frontUser);
    }

    @Test
    public void keysOfTheWrongShapeAreRefusedAndClearKeyResetsTheFrontUser() throws Exception {
        // A 128-byte key and a user id of 0 are both answered with false, and nothing is stored.
        assertEquals(false, call(jni, "setKey", args("user", 5, "key", new byte[128])));
        assertEquals(false, call(jni, "setKey", args("user", 0, "key", secret(1))));
        assertTrue(PushKeyStore.INSTANCE.readKeys(app).isEmpty());

        call(jni, "setKey", args("user", 5, "key", secret(5)));
        call(jni, "register", args("user", 5));
        // Clearing the front user's key also resets the front user to 0, both in memory and as
        // AccountUtils reads it.
        assertEquals(true, call(jni, "clearKey", args("user", 5)));
        assertTrue(PushKeyStore.INSTANCE.readKeys(app).isEmpty());
        assertEquals(0L, ForegroundState.frontUser);
        assertEquals(0L, AccountUtils.getFrontUser(app));
    }

    @Test
    public void notificationPermissionIsReported() throws Exception {
        // Robolectric leaves notifications enabled by default, so the status reads granted until
        // the shadow turns them off.
        assertEquals(true, call(jni, "request", null));
        assertEquals("granted", call(jni, "status", null));
        shadowOf(app.getSystemService(android.app.NotificationManager.class)).setNotificationsEnabled(false);
        assertEquals("denied", call(jni, "status", null));
    }

    @Test
    public void actionsArePendingUntilDone() throws Exception {
        // One action is stored on disk and another sits in the in-memory queue.
        NoticeStore.INSTANCE.addAction(app, new JSONObject().put("id", "r1").put("kind", "reply")
                .put("chat", "42").put("text", "hi"));
        PushChannelHandler.pendingActions.add(args("id", "m1", "kind", "read"));
        assertEquals(true, call(jni, "actionsWaiting", null));

        // pending lists the in-memory action first, then the stored one; the in-memory action is
        // handed out only once, so the next call sees only the stored action.
        List pending = (List) call(jni, "pending", null);
        assertEquals(2, pending.size());
        assertEquals("m1", ((Map) pending.get(0)).get("id"));
        assertEquals("hi", ((Map) pending.get(1)).get("text"));
        assertEquals(1, ((List) call(jni, "pending", null)).size());

        // actionTaken hides r1 from pending, but the stored action still counts as waiting until
        // actionDone removes it from the store.
        call(jni, "actionTaken", args("id", "r1"));
        call(jni, "actionTaken", args("id", 42));
        assertTrue(((List) call(jni, "pending", null)).isEmpty());
        assertEquals(true, call(jni, "actionsWaiting", null));
        assertNull(call(jni, "actionDone", args("id", "r1")));
        assertEquals(false, call(jni, "actionsWaiting", null));
        assertTrue(NoticeStore.INSTANCE.load(app).isEmpty());
    }

    @Test
    public void connectedAndLockedAreStored() throws Exception {
        // A queued notice for user 5 shows whether connecting drains the queue.
        ForegroundState.queued.add(new Pair2(5L, new PendingNotice(() -> null, 0)));
        // Only a Boolean true counts here: the string "true" leaves the state disconnected and the
        // queue untouched.
        call(jni, "setConnected", args("connected", "true"));
        assertFalse(ForegroundState.connected);
        assertEquals(1, ForegroundState.queued.size());
        // Connecting empties the queue.
        call(jni, "setConnected", args("connected", true));
        assertTrue(ForegroundState.connected);
        assertTrue(ForegroundState.queued.isEmpty());

        call(jni, "setLocked", args("locked", true));
        assertTrue(app.getSharedPreferences("ponchat_push", Context.MODE_PRIVATE).getBoolean("locked", false));
        // A value that is not a Boolean, such as 1, is stored as false.
        call(jni, "setLocked", args("locked", 1));
        assertFalse(app.getSharedPreferences("ponchat_push", Context.MODE_PRIVATE).getBoolean("locked", true));
        // A method the handler does not know is answered with notImplemented.
        assertEquals("notImplemented", reply(jni, "nope", null).outcome);
    }
}
