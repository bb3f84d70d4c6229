/*
 * Starts the headless engine through ConnectionStarter and calls the chat.pon/calls channel from
 * that engine's Dart side, checking what the call plugin posts, starts and sends back. Call state
 * lives in static fields of IncomingCallManager, CallTracker, CallNotifier and PonChatRingService
 * and in the ponchat_push preferences, so reset clears it before and after every test. reset, map,
 * call and posted are public and static so other tests can reuse them.
 */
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

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** chat.pon/calls as Dart calls the CallPlugin of the headless engine that ConnectionStarter runs. */
@RunWith(RobolectricTestRunner.class)
public class CallPluginTest {
    private Application app;
    private DartSide dart;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Runs before start, so no engine or call left by an earlier test answers these calls.
        reset(app);
        ConnectionStarter.start(app);
        // This Dart side belongs to the engine that start just built, so it is read only after
        // start.
        dart = ConnectionStarter.engine.jni.dart;
    }

    @After
    public void tearDown() {
        reset(app);
    }

    /** Clears the process-wide call state that earlier tests leave. */
    public static void reset(Application app) {
        IncomingCallManager.reset(app);
        IncomingCallManager.clearActiveCall(app, null, null);
        // The three tables are cleared under CallTracker.lock, the same lock the report test holds
        // when it writes one.
        synchronized (CallTracker.lock) {
            CallTracker.tables.pending.clear();
            CallTracker.tables.timed.clear();
            CallTracker.tables.inactive.clear();
        }
        CallTracker.owner = null;
        CallNotifier.instance = null;
        ConnectionStarter.stop();
        // commit writes the cleared preferences at once, before the next start reads them.
        app.getSharedPreferences("ponchat_push", 0).edit().clear().commit();
        ((FlutterLoader) FlutterInjector.instance().flutterLoader).startInitialization();
    }

    public static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        // Arguments are read as key then value; an odd count throws on the missing value, and a
        // repeated key overwrites the earlier value while keeping the first position.
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /** Dart's call on chat.pon/calls, answered once the main thread has run. */
    public static Object call(DartSide dart, String method, Object args) {
        DartSide.Reply reply = dart.invokeMethod("chat.pon/calls", method, args);
        // One idle of the main looper is taken as enough for the plugin to answer; on any outcome
        // other than success, the method name is the failure message.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(method, "success", reply.outcome);
        return reply.value;
    }

    public static Notification posted(Application app, int id) {
        // Returns the first active notification with the given id, or null when none is posted
        // under it.
        for (StatusBarNotification active : app.getSystemService(NotificationManager.class).getActiveNotifications()) {
            if (active.getId() == id) {
                return active.getNotification();
            }
        }
        return null;
    }

    @Test
    public void aReportedRingingCallRingsUntilItEnds() {
        assertEquals(false, call(dart, "available", map("user", 5)));
        // Both calls answer false, so the ring is judged by its side effects below.
        assertEquals(false, call(dart, "report", map("id", "c1", "phase", "ringing", "name", "Ann", "video", true)));

        Notification ring = posted(app, 7101);
        assertNotNull(ring);
        assertEquals("Ann", String.valueOf(ring.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("Incoming video call", String.valueOf(ring.extras.getCharSequence(Notification.EXTRA_TEXT)));
        // The ring notification carries a full-screen intent, and the ring service is started
        // holding the id c1.
        assertNotNull(ring.fullScreenIntent);
        assertEquals("c1", IncomingCallManager.ringingCallId);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(PonChatRingService.class.getName(), service.getComponent().getClassName());
        assertEquals("c1", PonChatRingService.heldRing);

        // A second report of the same call does not ring again; an outgoing one ends it.
        assertEquals(false, call(dart, "report", map("id", "c1", "phase", "ringing")));
        // A repeated ringing report for the same id starts no second service.
        assertNull(shadowOf(app).getNextStartedService());
        // The connected phase for the ringing id clears the ringing id, the service's held ring
        // and the notification together.
        assertEquals(false, call(dart, "report", map("id", "c1", "phase", "connected")));
        assertNull(IncomingCallManager.ringingCallId);
        assertNull(PonChatRingService.heldRing);
        assertNull(posted(app, 7101));
    }

    @Test
    public void theOtherMethodsAnswerFromTheDevice() {
        assertEquals(false, call(dart, "cameraAuthorized", null));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        assertEquals(true, call(dart, "cameraAuthorized", null));
        assertEquals(false, call(dart, "keyguardLocked", null));
        shadowOf(app.getSystemService(KeyguardManager.class)).setKeyguardLocked(true);
        assertEquals(true, call(dart, "keyguardLocked", null));
        for (String method : new String[]{"answer", "openSettings", "externalCallActive", "mute"}) {
            assertEquals(method, false, call(dart, method, null));
        }
        assertNull(call(dart, "closed", null));
        assertNull(call(dart, "unknownMethod", "x"));
    }

    @Test
    public void aReportWithoutIdOrForADeclinedCallDoesNotRing() {
        // Without an id nothing rings, even with a name given.
        assertEquals(false, call(dart, "report", map("phase", "ringing", "name", "Ann")));
        assertNull(posted(app, 7101));

        // A call declined from its notification while no screen ran is told to Dart instead.
        synchronized (CallTracker.lock) {
            // An inactive entry stamped with the current elapsed time marks c2 as declined.
            CallTracker.tables.inactive.put("c2", SystemClock.elapsedRealtime());
        }
        assertEquals(false, call(dart, "available", map("user", 5)));
        assertEquals(false, call(dart, "report", map("id", "c2", "phase", "ringing")));
        assertNull(posted(app, 7101));
        // Dart is sent end once, carrying only the id, and nothing is posted for c2.
        assertEquals(1, dart.sent("chat.pon/calls", "end").size());
        assertEquals(map("id", "c2"), dart.sent("chat.pon/calls", "end").get(0).arguments);
        // Dart has no handler, so the decline waits for the next hand-over.
        assertTrue(CallTracker.tables.pending.containsKey("c2"));
        // It is kept as pending, not moved to the timed table.
        assertFalse(CallTracker.tables.timed.containsKey("c2"));
    }
}
