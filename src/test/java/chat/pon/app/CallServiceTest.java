/*
 * Checks how the chat.pon/calls "ongoing" method drives PonChatCallService. Dart's call makes the
 * app request a service start; the test picks that start out of the shadow application and runs it
 * by hand. It then checks the foreground notification, its type and the service's static flags. A
 * second start with on true only refreshes the notification, and on false makes the service stop
 * itself. setUp and tearDown clear the service's static fields, which outlive each test's service,
 * and setUp leaves MainActivity resumed with account 5 available.
 */
package chat.pon.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;

import java.util.Map;

import io.flutter.embedding.engine.DartSide;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import unnamed.CallIntents;
import unnamed.CallPluginTest;

/** PonChatCallService as "ongoing" starts it through the engine set-up's chat.pon/calls. */
@RunWith(RobolectricTestRunner.class)
public class CallServiceTest {
    private Application app;
    private DartSide dart;
    private ActivityController<MainActivity> activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        CallPluginTest.reset(app);
        PonChatCallService.pendingCall = null;
        PonChatCallService.callActive = false;
        PonChatCallService.stopRequested = false;
        activity = Robolectric.buildActivity(MainActivity.class).setup();
        dart = DartSide.current;
        CallPluginTest.call(dart, "available", CallPluginTest.map("user", 5));
    }

    @After
    public void tearDown() {
        CallPluginTest.reset(app);
        PonChatCallService.pendingCall = null;
        PonChatCallService.callActive = false;
    }

    /**
     * Takes the next service start the app requested, asserts it targets PonChatCallService, and
     * builds and starts the service from that same intent.
     */
    private ServiceController<PonChatCallService> startedService() {
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(PonChatCallService.class.getName(), start.getComponent().getClassName());
        return Robolectric.buildService(PonChatCallService.class, start).create().startCommand(0, 1);
    }

    private static String text(Notification notification) {
        return String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    @Test
    public void ongoingGoesForegroundRefreshesAndStopsWhenTheCallEnds() {
        // RECORD_AUDIO is granted so the service may use the microphone foreground type.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        assertEquals(true, CallPluginTest.call(dart, "ongoing", CallPluginTest.map("on", true, "id", "c1", "title", "Bob", "text", "Calling")));
        ServiceController<PonChatCallService> service = startedService();
        // 7102 is the ongoing-call notification, titled with the title Dart passed; 128 is
        // Android's microphone foreground-service type.
        assertEquals(7102, shadowOf(service.get()).getLastForegroundNotificationId());
        assertEquals("Bob", String.valueOf(shadowOf(service.get()).getLastForegroundNotification().extras.getCharSequence(Notification.EXTRA_TITLE)));
        // The microphone type comes first when the microphone may be used.
        assertEquals(128, PonChatCallService.foregroundType);
        assertTrue(PonChatCallService.callActive);

        // A later start only refreshes the notification.
        assertEquals(true, CallPluginTest.call(dart, "ongoing", CallPluginTest.map("on", true, "id", "c1", "title", "Bob", "text", "00:05")));
        // The refresh arrives as a new start command on the same service instance; notification
        // 7102 then shows the new text and the service keeps running.
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        assertEquals("00:05", text(CallPluginTest.posted(app, 7102)));
        assertFalse(shadowOf(service.get()).isStoppedBySelf());

        // Hang up from the notification goes to Dart; Dart ends the call and the service stops.
        app.sendBroadcast(shadowOf(CallIntents.broadcastIntent(app, "chat.pon.app.CALL_HANG_UP", "c1", 5)).getSavedIntent());
        // Idling delivers the hang-up broadcast for c1, and Dart receives end with the call id.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CallPluginTest.map("id", "c1"), dart.sent("chat.pon/calls", "end").get(0).arguments);
        // ongoing with on false answers false and requests one more start; handling that start
        // makes the service stop itself and clears callActive.
        assertEquals(false, CallPluginTest.call(dart, "ongoing", CallPluginTest.map("on", false)));
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 3);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertFalse(PonChatCallService.callActive);
    }

    @Test
    public void behindTheLockScreenOnlyTheBackgroundAppWaitsToStartTheService() {
        // With the keyguard locked and the activity stopped, ongoing still answers true but only
        // marks that it waits, as debugState shows, and no service start is requested.
        shadowOf(app.getSystemService(KeyguardManager.class)).setKeyguardLocked(true);
        activity.pause().stop();
        assertEquals(true, CallPluginTest.call(dart, "ongoing", CallPluginTest.map("on", true, "id", "c3")));
        assertEquals(true, ((Map) CallPluginTest.call(dart, "debugState", null)).get("ongoingWaits"));
        assertNull(shadowOf(app).getNextStartedService());
        CallPluginTest.call(dart, "ongoing", CallPluginTest.map("on", false));

        // In front of the lock screen the service starts at once.
        activity.start().resume();
        // Earlier starts are cleared so that startedService sees only the one requested by this
        // call.
        shadowOf(app).clearStartedServices();
        assertEquals(true, CallPluginTest.call(dart, "ongoing", CallPluginTest.map("on", true, "id", "c3")));
        assertEquals(false, ((Map) CallPluginTest.call(dart, "debugState", null)).get("ongoingWaits"));
        startedService();
    }

    @Test
    public void withoutTheMicrophoneTheServicePlaysMedia() {
        assertEquals(true, CallPluginTest.call(dart, "ongoing", CallPluginTest.map("on", true, "id", "c2")));
        startedService();
        // 2 is Android's media-playback foreground-service type, used here because RECORD_AUDIO is
        // not granted; with no title passed, the notification is titled PonChat.
        assertEquals(2, PonChatCallService.foregroundType);
        assertEquals("PonChat", String.valueOf(CallPluginTest.posted(app, 7102).extras.getCharSequence(Notification.EXTRA_TITLE)));
    }

    @Test
    public void aStartWithoutACallStopsAtOnce() {
        // An intent with no call data makes the service stop itself in its first start and leaves
        // callActive false.
        ServiceController<PonChatCallService> service = Robolectric.buildService(PonChatCallService.class, new Intent())
                .create().startCommand(0, 1);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertFalse(PonChatCallService.callActive);
    }
}
