/*
 * Drives the incoming-call notification's actions the way Android would deliver them. The tests
 * take the saved intents of the PendingIntents that CallIntents builds and either feed them to the
 * PonChatCallAction trampoline activity or broadcast them to the receiver. They then check what
 * reached Dart, which notifications are still posted, and the call tables. ringFromPush sets up a
 * call ringing with no activity: it stores account 5's key through the push channel, drops that
 * engine, then delivers an encrypted call push to the Firebase service. setUp and tearDown both
 * call CallPluginTest.reset, so whatever it clears does not carry over between tests.
 */
package chat.pon.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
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
import org.robolectric.android.controller.ActivityController;

import unnamed.CallIntents;
import unnamed.CallPluginTest;
import unnamed.CallTracker;
import unnamed.ConnectionStarter;
import unnamed.IncomingCallManager;
import unnamed.PushChannelTest;

/** The call notification's actions, as Android delivers them to PonChatCallAction and the receiver. */
@RunWith(RobolectricTestRunner.class)
public class CallActionsTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        CallPluginTest.reset(app);
    }

    @After
    public void tearDown() {
        CallPluginTest.reset(app);
    }

    /**
     * Robolectric keeps the Intent a PendingIntent was built from; the tests send that intent
     * themselves in place of the system firing the notification action.
     */
    private Intent saved(PendingIntent pending) {
        return shadowOf(pending).getSavedIntent();
    }

    /** A call pushed for account 5, ringing without a screen. */
    private void ringFromPush(String id) throws Exception {
        // Starting the push channel and storing account 5's secret lets the later push, encrypted
        // with PushChannelTest.secret(5), be read as account 5's.
        FlutterJNI jni = PushChannelTest.start(app);
        PushChannelTest.call(jni, "setKey", PushChannelTest.args("user", 5, "key", PushChannelTest.secret(5)));
        // The screen that stored the key went with its process: the push comes to none.
        CallPluginTest.reset(app);
        JSONObject payload = new JSONObject().put("type", "call").put("from", "Ann")
                .put("call", new JSONObject().put("id", id));
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT").setClass(app, PonChatFirebaseService.class)
                .putExtra("p", PonChatFirebaseServiceTest.encrypt(PushChannelTest.secret(5), payload));
        // The service is created, given the one push and destroyed, as for a single message;
        // idling the main looper then runs what it posted there.
        Robolectric.buildService(PonChatFirebaseService.class, push).create().startCommand(0, 1).destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // Later steps rely on this: the id must already be ringing before any action arrives.
        assertEquals(id, IncomingCallManager.ringingCallId);
    }

    @Test
    public void answerGoesThroughTheTrampolineAndMainActivityToDart() {
        // setup() takes MainActivity to resumed, so the activity is in front when the call is
        // reported.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        DartSide dart = DartSide.current;
        // Dart first makes account 5 available, then reports call c1 as ringing; whether
        // notification 7101, the ringing one, is posted depends on the activity being in front.
        CallPluginTest.call(dart, "available", CallPluginTest.map("user", 5));
        CallPluginTest.call(dart, "report", CallPluginTest.map("id", "c1", "phase", "ringing", "name", "Ann"));
        // Visible, the activity shows the call itself; once paused the notification is posted.
        assertNull(CallPluginTest.posted(app, 7101));
        main.pause();
        assertNotNull(CallPluginTest.posted(app, 7101));

        // The answer action's saved intent opens the trampoline, which finishes at once and only
        // forwards to MainActivity; that activity must take the intent through newIntent and
        // resume before Dart gets anything.
        Intent answer = saved(CallIntents.activityIntent(app, "chat.pon.app.CALL_ANSWER", "c1", 3));
        PonChatCallAction trampoline = Robolectric.buildActivity(PonChatCallAction.class, answer).create().get();
        assertTrue(trampoline.isFinishing());
        Intent handedOver = shadowOf(trampoline).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), handedOver.getComponent().getClassName());
        // Delivering the forwarded intent to the existing activity and idling makes it send answer
        // with the call id and one showCall to Dart, and removes the ringing notification.
        main.newIntent(handedOver).resume();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(CallPluginTest.map("id", "c1"), dart.sent("chat.pon/calls", "answer").get(0).arguments);
        assertEquals(1, dart.sent("chat.pon/calls", "showCall").size());
        assertNull(CallPluginTest.posted(app, 7101));

        // An action with another token is dropped by the trampoline.
        Intent forged = new Intent(answer).putExtra("chat.pon.app.call_token", "forged");
        // The copy differs from the real answer intent only in its token extra, so the token alone
        // decides that nothing is started.
        PonChatCallAction dropped = Robolectric.buildActivity(PonChatCallAction.class, forged).create().get();
        assertTrue(dropped.isFinishing());
        assertNull(shadowOf(dropped).getNextStartedActivity());
    }

    @Test
    public void declineWithoutTheAppIsRecordedAndToldThroughAStartedConnection() throws Exception {
        // After the push the decline broadcast reaches PonChatCallActionReceiver with no activity
        // running.
        ringFromPush("c1");
        app.sendBroadcast(saved(CallIntents.broadcastIntent(app, "chat.pon.app.CALL_DECLINE", "c1", 2)));
        shadowOf(Looper.getMainLooper()).idle();

        // The decline is kept as the call's owner "declined", the ringing notification gives way
        // to notification 7110 saying the call is being declined, the call waits in the pending
        // table, and ConnectionStarter holds a started engine.
        assertEquals("declined", IncomingCallManager.INSTANCE.getCallOwner(app, "c1"));
        assertNull(CallPluginTest.posted(app, 7101));
        Notification declining = CallPluginTest.posted(app, 7110);
        assertEquals("Declining the call\u2026", String.valueOf(declining.extras.getCharSequence(Notification.EXTRA_TEXT)));
        assertTrue(CallTracker.tables.pending.containsKey("c1"));
        assertNotNull(ConnectionStarter.engine);

        // The started connection's Dart becomes available on another account: the decline goes to
        // Dart as that of account 5.
        DartSide headless = ConnectionStarter.engine.jni.dart;
        CallPluginTest.call(headless, "available", CallPluginTest.map("user", 9));
        // The otherAccount message carries the call id, the action, and the user the call was for,
        // 5, not the 9 that Dart reported.
        Map told = (Map) headless.sent("chat.pon/calls", "otherAccount").get(0).arguments;
        assertEquals("c1", told.get("id"));
        assertEquals("decline", told.get("action"));
        assertEquals(5L, ((Number) told.get("user")).longValue());

        // 45 s on, the follow-up gives the decline up, and the connection goes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(46));
        // Idling 46 s passes the 45 s follow-up: the call moves from pending to inactive, the
        // engine is released and notification 7110 is removed.
        assertTrue(CallTracker.tables.inactive.containsKey("c1"));
        assertNull(ConnectionStarter.engine);
        assertNull(CallPluginTest.posted(app, 7110));
    }

    @Test
    public void aDeclineWithoutCallIdOnlyClearsTheCallNotifications() throws Exception {
        ringFromPush("c2");
        // An explicit decline with no call id extra still stops the ringing and removes
        // notification 7101, but leaves nothing pending and starts no connection.
        app.sendBroadcast(new Intent("chat.pon.app.CALL_DECLINE").setClass(app, PonChatCallActionReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(IncomingCallManager.ringingCallId);
        assertNull(CallPluginTest.posted(app, 7101));
        assertTrue(CallTracker.tables.pending.isEmpty());
        assertNull(ConnectionStarter.engine);
    }
}
