/*
 * Sends encrypted call pushes through PonChatFirebaseService and checks the ringing that follows:
 * the full-screen call notification, the ring service, the timeout, and the call message to Dart
 * on chat.pon/push. setUp starts the push channel and stores account 5's secret, so payloads that
 * pushCall encrypts with that secret are read as account 5's. The tests cover a call that rings
 * until it times out, a second call while account 5 is already in a call, and a push whose call id
 * is empty.
 */
package chat.pon.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;

import io.flutter.embedding.engine.DartSide;
import io.flutter.embedding.engine.FlutterJNI;

import java.time.Duration;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.CallPluginTest;
import unnamed.IncomingCallManager;
import unnamed.PushChannelTest;

/** A call push as Firebase hands it to the messaging service, ringing until it times out. */
@RunWith(RobolectricTestRunner.class)
public class IncomingCallTest {
    private Application app;
    private FlutterJNI jni;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        CallPluginTest.reset(app);
        jni = PushChannelTest.start(app);
        PushChannelTest.call(jni, "setKey", PushChannelTest.args("user", 5, "key", PushChannelTest.secret(5)));
    }

    @After
    public void tearDown() {
        CallPluginTest.reset(app);
    }

    /**
     * The payload is a video call from Ann with a caller id. The intent carries it encrypted in
     * the "p" extra, with a message id built from the call id. The service is created, started
     * once and destroyed, and then the main looper runs what it posted.
     */
    private void pushCall(String id) throws Exception {
        JSONObject payload = new JSONObject().put("type", "call").put("from", "Ann").put("from_id", 77)
                .put("call", new JSONObject().put("id", id).put("video", true));
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").setClass(app, PonChatFirebaseService.class)
                .putExtra("from", "1234").putExtra("google.message_id", "0:" + id)
                .putExtra("p", PonChatFirebaseServiceTest.encrypt(PushChannelTest.secret(5), payload));
        Robolectric.buildService(PonChatFirebaseService.class, intent).create().startCommand(0, 1).destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aCallPushRingsWithTheFullScreenNotificationUntilTheTimeout() throws Exception {
        pushCall("c1");

        // 7101 is the ringing notification: titled with the caller and using the CallStyle
        // template with a full-screen intent, while PonChatRingService is started and a timeout is
        // pending.
        Notification ring = CallPluginTest.posted(app, 7101);
        assertNotNull(ring);
        assertEquals("Ann", String.valueOf(ring.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertNotNull(ring.fullScreenIntent);
        assertEquals(Notification.CallStyle.class.getName(), ring.extras.getString(Notification.EXTRA_TEMPLATE));
        assertEquals("c1", IncomingCallManager.ringingCallId);
        assertEquals(PonChatRingService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertNotNull(IncomingCallManager.pendingTimeout);
        // Dart hears of the call on chat.pon/push.
        Map told = (Map) jni.dart.sent("chat.pon/push", "call").get(0).arguments;
        assertEquals("c1", told.get("id"));
        assertEquals(5L, ((Number) told.get("user")).longValue());


        // By 61 s the timeout has fired: the ringing id, the ringtone, the notification and the
        // ring service's held ring are all cleared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertNull(IncomingCallManager.ringingCallId);
        assertNull(IncomingCallManager.ringtone);
        assertNull(CallPluginTest.posted(app, 7101));
        assertNull(PonChatRingService.heldRing);
    }

    @Test
    public void aSecondCallForTheAccountInACallIsAnsweredBusy() throws Exception {
        // With MainActivity up, account 5 available and call c0 ongoing, the new call c2 is passed
        // to Dart marked busy and never rings.
        Robolectric.buildActivity(MainActivity.class).setup();
        DartSide dart = DartSide.current;
        CallPluginTest.call(dart, "available", CallPluginTest.map("user", 5));
        CallPluginTest.call(dart, "ongoing", CallPluginTest.map("on", true, "id", "c0", "title", "Bob"));

        pushCall("c2");
        Map told = (Map) dart.sent("chat.pon/push", "call").get(0).arguments;
        assertEquals("c2", told.get("id"));
        assertEquals(true, told.get("busy"));
        assertNull(CallPluginTest.posted(app, 7101));
        assertNull(IncomingCallManager.ringingCallId);
    }

    @Test
    public void aCallPushWithoutIdRingsNothing() throws Exception {
        // A push whose call id is empty is dropped before any notification is posted or any
        // message reaches Dart.
        pushCall("");
        assertNull(CallPluginTest.posted(app, 7101));
        assertNull(IncomingCallManager.ringingCallId);
        assertEquals(0, jni.dart.sent("chat.pon/push", "call").size());
    }
}
