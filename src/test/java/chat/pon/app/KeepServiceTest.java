/*
 * Drives the chat.pon/keep method channel from Dart on two engines, the one MainActivity builds
 * and the headless one that ConnectionStarter starts, and checks the foreground PonChatKeepService
 * and the boot receiver that react to it. Each test starts from a fresh activity, with the
 * service's static running flag and failure time reset. The channel, service and receiver share
 * the "ponchat_keep" preferences, so a test that writes "enabled" there directly sets up the same
 * state that setEnabled would leave. Replies and broadcasts run through the main looper, so each
 * step idles it before checking. tearDown stops any headless engine so that none carries into the
 * next test.
 */
package chat.pon.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;

import io.flutter.embedding.engine.DartSide;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import unnamed.ConnectionStarter;
import unnamed.EngineHandle;
import unnamed.HeadlessState;

/**
 * chat.pon/keep on MainActivity's engine (keepChannel) and on the headless engine that
 * ConnectionStarter runs, PonChatKeepService and PonChatBootReceiver.
 */
@RunWith(RobolectricTestRunner.class)
public class KeepServiceTest {
    private Application app;
    /**
     * The preference file that holds the enabled flag. Tests write it directly, with commit so the
     * value is in place at once.
     */
    private SharedPreferences prefs;
    private EngineHandle engine;
    private ActivityController<MainActivity> activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("ponchat_keep", Context.MODE_PRIVATE);
        // These are static, so they are reset here and state left by an earlier test does not
        // reach this one.
        PonChatKeepService.running = false;
        PonChatKeepService.lastFailedAt = 0L;
        activity = Robolectric.buildActivity(MainActivity.class).setup();
        // setup() runs the activity through create, start and resume, so by this point the
        // delegate's engine and its keep channel exist.
        engine = activity.get().delegate.engine;
    }

    @After
    public void tearDown() {
        // ConnectionStarter.engine is static, so a headless engine started by a test has to be
        // stopped here.
        ConnectionStarter.stop();
    }

    /**
     * Builds an insertion-ordered map from alternating key and value arguments. An odd count
     * throws on pairs[i + 1].
     */
    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /**
     * Sends the call from that engine's Dart side and idles the main looper so the reply runs. The
     * test fails unless the outcome is success, and the reply's value is returned.
     */
    private static Object call(EngineHandle on, String method, Object args) {
        DartSide.Reply reply = on.jni.dart.invokeMethod("chat.pon/keep", method, args);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("success", reply.outcome);
        return reply.value;
    }

    private Object call(String method, Object args) {
        return call(engine, method, args);
    }

    /**
     * Takes the next startService intent that Robolectric recorded and checks that it targets
     * PonChatKeepService. Each call consumes one recorded start.
     */
    private Intent nextKeepStart() {
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(PonChatKeepService.class.getName(), started.getComponent().getClassName());
        return started;
    }

    private ServiceController<PonChatKeepService> startService(Intent intent) {
        // Runs onCreate and then onStartCommand with startId 1 and the given intent. After this
        // the service's foreground notice can be read.
        return Robolectric.buildService(PonChatKeepService.class, intent).create().startCommand(0, 1);
    }

    private static String title(Notification notification) {
        // A missing title comes back as the text "null" instead of throwing.
        return String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE));
    }

    @Test
    public void setEnabledKeepsTheServiceOnInTheForegroundUntilTurnedOff() {
        // The title in labels becomes the title of the foreground notification, which is checked
        // below.
        Map on = (Map) call("setEnabled", map("on", true, "labels", map("title", "Chats", "text", "Online")));
        assertEquals(true, on.get("enabled"));

        ServiceController<PonChatKeepService> service = startService(nextKeepStart());
        // 7320 is the id the service posts its foreground notice under. The labels test reads the
        // same id from NotificationManager.
        assertEquals(7320, shadowOf(service.get()).getLastForegroundNotificationId());
        assertEquals("Chats", title(shadowOf(service.get()).getLastForegroundNotification()));
        // The connection lives in Dart: the screen's engine runs it, so no headless engine starts.
        assertNull(ConnectionStarter.engine);
        Map state = (Map) call("state", null);
        assertEquals(true, state.get("running"));
        assertEquals(false, state.get("refused"));

        // Only true turns it on; "yes" turns it off.
        Map off = (Map) call("setEnabled", map("on", "yes"));
        assertEquals(false, off.get("enabled"));
        assertEquals(false, off.get("running"));
        // Turning off asks the system to stop the service. A later start command, with startId 2,
        // then finds it off: the service stops itself and clears running.
        assertEquals(PonChatKeepService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.startCommand(0, 2);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertFalse(PonChatKeepService.running);
    }

    @Test
    public void bootStartsTheServiceWhenEnabledAndAllowedUpdateWheneverEnabled() {
        // setBoot(false) answers boot false. With boot off, BOOT_COMPLETED starts nothing, but
        // MY_PACKAGE_REPLACED still starts the service because it needs only enabled.
        prefs.edit().putBoolean("enabled", true).commit();
        assertEquals(false, ((Map) call("setBoot", map("on", false))).get("boot"));
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedService());

        app.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        shadowOf(Looper.getMainLooper()).idle();
        nextKeepStart();

        call("setBoot", map("on", true));
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        nextKeepStart();

        // With enabled off, even an update broadcast starts nothing.
        prefs.edit().putBoolean("enabled", false).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void removedTaskRestartsTheServiceOneSecondLater() {
        prefs.edit().putBoolean("enabled", true).commit();
        ServiceController<PonChatKeepService> service = startService(new Intent(app, PonChatKeepService.class));
        // Clears the recorded start so that only the restart scheduled by onTaskRemoved is seen.
        shadowOf(app).clearStartedServices();

        service.get().onTaskRemoved(new Intent());
        // At 999 ms nothing has started. The one extra millisecond reaches the one-second delay
        // exactly.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertNull(shadowOf(app).getNextStartedService());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        nextKeepStart();

        // Turned off meanwhile: nothing comes back.
        prefs.edit().putBoolean("enabled", false).commit();
        service.get().onTaskRemoved(new Intent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void resumeLabelsAndSettingsCalls() {
        prefs.edit().putBoolean("enabled", true).commit();
        // resume with enabled set starts the service. Once the service is running, a second resume
        // starts nothing.
        assertEquals(true, ((Map) call("resume", null)).get("enabled"));
        ServiceController<PonChatKeepService> service = startService(nextKeepStart());
        call("resume", null);
        assertNull(shadowOf(app).getNextStartedService());

        // setLabels answers null and reposts notice 7320 with the new title.
        assertNull(call("setLabels", map("labels", map("title", "Away"))));
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        assertEquals("Away", title(shadowOf(manager).getNotification(7320)));
        // Labels that are not a map are not kept; the last ones stay.
        assertNull(call("setLabels", map("labels", "Back")));
        assertEquals("Away", title(shadowOf(manager).getNotification(7320)));

        // While the app is not exempt, openBattery opens the battery-optimisation request. Once it
        // is exempt, openBattery still answers true but opens nothing, and state reports battery
        // true.
        assertEquals(true, call("openBattery", null));
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, shadowOf(app).getNextStartedActivity().getAction());
        shadowOf(app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        assertEquals(true, call("openBattery", null));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(true, ((Map) call("state", null)).get("battery"));

        // openAppSettings opens the app's details page, with the package URI as its data.
        assertEquals(true, call("openAppSettings", null));
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        service.destroy();
    }

    @Test
    public void readyEndsTheHeadlessWaitOnlyOnTheHeadlessEngine() {
        // On the screen's engine nothing is waiting, ready leaves HeadlessState.ready false, and
        // an unknown method answers notImplemented.
        assertEquals(false, call("headlessWaiting", null));
        assertNull(call("ready", null));
        assertFalse(HeadlessState.ready);
        DartSide.Reply unknown = engine.jni.dart.invokeMethod("chat.pon/keep", "restart", null);
        assertEquals("notImplemented", unknown.outcome);

        // Without the screen, the headless engine runs the connection.
        activity.pause().stop().destroy();
        // With the activity gone, start builds a headless engine whose Dart entrypoint is set.
        ConnectionStarter.start(app);
        EngineHandle headless = ConnectionStarter.engine;
        assertNotNull(headless.jni.dart.entrypoint);
        // The headless engine waits until ready is called, and its state reports headless true.
        assertEquals(true, call(headless, "headlessWaiting", null));
        assertEquals(true, ((Map) call(headless, "state", null)).get("headless"));
        assertNull(call(headless, "ready", null));
        assertEquals(false, call(headless, "headlessWaiting", null));
        // Turned off there, the headless engine ends after its reply.
        call(headless, "setEnabled", map("on", false));
        assertNull(ConnectionStarter.engine);
    }
}
