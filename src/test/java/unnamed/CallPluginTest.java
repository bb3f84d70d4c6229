package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;

import chat.pon.app.PonChatRingService;

import io.flutter.embedding.engine.DartSide;
import io.flutter.embedding.engine.FlutterJNI;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** chat.pon/calls as Dart calls CallPlugin, made on the engine's messenger without an activity. */
@RunWith(RobolectricTestRunner.class)
public class CallPluginTest {
    private Application app;
    private FlutterJNI jni;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        reset(app);
        jni = new FlutterJNI();
        DartMessenger messenger = new DartMessenger(jni);
        jni.attachToNative();
        new CallPlugin(app, messenger);
    }

    @After
    public void tearDown() {
        reset(app);
    }

    /** Clears the process-wide call state that earlier tests leave. */
    public static void reset(Application app) {
        IncomingCallManager.reset(app);
        IncomingCallManager.clearActiveCall(app, null, null);
        synchronized (CallTracker.lock) {
            CallTracker.tables.pending.clear();
            CallTracker.tables.timed.clear();
            CallTracker.tables.inactive.clear();
        }
        CallTracker.owner = null;
        CallNotifier.instance = null;
        ConnectionStarter.stop();
        app.getSharedPreferences("ponchat_push", 0).edit().clear().commit();
        ((dz0) tt0.r().L).startInitialization();
    }

    public static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /** Dart's call on chat.pon/calls, answered once the main thread has run. */
    public static Object call(DartSide dart, String method, Object args) {
        DartSide.Reply reply = dart.invokeMethod("chat.pon/calls", method, args);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(method, "success", reply.outcome);
        return reply.value;
    }

    public static Notification posted(Application app, int id) {
        for (StatusBarNotification active : app.getSystemService(NotificationManager.class).getActiveNotifications()) {
            if (active.getId() == id) {
                return active.getNotification();
            }
        }
        return null;
    }

    @Test
    public void aReportedRingingCallRingsUntilItEnds() {
        assertEquals(false, call(jni.dart, "available", map("user", 5)));
        assertEquals(false, call(jni.dart, "report", map("id", "c1", "phase", "ringing", "name", "Ann", "video", true)));

        Notification ring = posted(app, 7101);
        assertNotNull(ring);
        assertEquals("Ann", String.valueOf(ring.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("Incoming video call", String.valueOf(ring.extras.getCharSequence(Notification.EXTRA_TEXT)));
        assertNotNull(ring.fullScreenIntent);
        assertEquals("c1", IncomingCallManager.ringingCallId);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(PonChatRingService.class.getName(), service.getComponent().getClassName());
        assertEquals("c1", PonChatRingService.heldRing);

        // A second report of the same call does not ring again; an outgoing one ends it.
        assertEquals(false, call(jni.dart, "report", map("id", "c1", "phase", "ringing")));
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(false, call(jni.dart, "report", map("id", "c1", "phase", "connected")));
        assertNull(IncomingCallManager.ringingCallId);
        assertNull(PonChatRingService.heldRing);
        assertNull(posted(app, 7101));
    }

    @Test
    public void theOtherMethodsAnswerFromTheDevice() {
        assertEquals(false, call(jni.dart, "cameraAuthorized", null));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        assertEquals(true, call(jni.dart, "cameraAuthorized", null));
        assertEquals(false, call(jni.dart, "keyguardLocked", null));
        shadowOf(app.getSystemService(KeyguardManager.class)).setKeyguardLocked(true);
        assertEquals(true, call(jni.dart, "keyguardLocked", null));
        for (String method : new String[]{"answer", "openSettings", "externalCallActive", "mute"}) {
            assertEquals(method, false, call(jni.dart, method, null));
        }
        assertNull(call(jni.dart, "closed", null));
        assertNull(call(jni.dart, "unknownMethod", "x"));
    }

    @Test
    public void aReportWithoutIdOrForADeclinedCallDoesNotRing() {
        assertEquals(false, call(jni.dart, "report", map("phase", "ringing", "name", "Ann")));
        assertNull(posted(app, 7101));

        // A call declined from its notification while no screen ran is told to Dart instead.
        synchronized (CallTracker.lock) {
            CallTracker.tables.inactive.put("c2", SystemClock.elapsedRealtime());
        }
        assertEquals(false, call(jni.dart, "available", map("user", 5)));
        assertEquals(false, call(jni.dart, "report", map("id", "c2", "phase", "ringing")));
        assertNull(posted(app, 7101));
        assertEquals(1, jni.dart.sent("chat.pon/calls", "end").size());
        assertEquals(map("id", "c2"), jni.dart.sent("chat.pon/calls", "end").get(0).arguments);
        // Dart has no handler, so the decline waits for the next hand-over.
        assertTrue(CallTracker.tables.pending.containsKey("c2"));
        assertFalse(CallTracker.tables.timed.containsKey("c2"));
    }
}
