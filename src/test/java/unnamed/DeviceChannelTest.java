/*
 * Exercises the device method channel under Robolectric. Each test builds the activity, keeps its
 * configurationListener as the reporter, and then either calls methods over DartSide or changes
 * device state and counts the conditions messages pushed back. Three sources of change are
 * exercised: battery broadcasts, network callbacks and a secure setting. conditions() idles the
 * main looper before reading, so messages posted there are counted. The call helper polls until a
 * reply arrives and requires it to be a success.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.view.WindowManager;

import chat.pon.app.MainActivity;

import io.flutter.embedding.engine.DartSide;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * chat.pon/device as MainActivity's engine set-up registers it: its DeviceStatusReporter,
 * answering through PlatformChannelHandler kind 12, called from the engine stand-in's Dart side.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceChannelTest {
    private static final String CHANNEL = "chat.pon/device";

    private MainActivity activity;
    private DartSide dart;
    /**
     * Read from the activity's configurationListener field, which holds the DeviceStatusReporter.
     */
    private DeviceStatusReporter reporter;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        dart = DartSide.current;
        reporter = activity.configurationListener;
    }

    private Object call(String method, Object arguments) throws InterruptedException {
        DartSide.Reply reply = dart.invokeMethod(CHANNEL, method, arguments);
        // Up to 1000 rounds of idling the main looper and waiting on the reply; an unanswered call
        // then fails the success check.
        for (int i = 0; i < 1000 && reply.outcome == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            reply.await(10);
        }
        assertEquals(method, "success", reply.outcome);
        return reply.value;
    }

    /**
     * Returns every conditions message sent so far, not only new ones, so the counts asserted in
     * the tests grow cumulatively.
     */
    private List<DartSide.Message> conditions() {
        shadowOf(Looper.getMainLooper()).idle();
        return dart.sent(CHANNEL, "conditions");
    }

    /**
     * Scale is 100, so level 45 is read as 0.45; status 2 is
     * BatteryManager.BATTERY_STATUS_CHARGING, which appears as charging true.
     */
    private void battery(int level) {
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra("level", level).putExtra("scale", 100).putExtra("status", 2));
    }

    @Test
    public void conditionsGoOutAtStartAndOnRealChangesOnly() {
        // One message goes out at start-up; before any battery broadcast its battery value is
        // -1.0.
        assertEquals(1, conditions().size());
        Map first = (Map) conditions().get(0).arguments;
        assertEquals(-1.0, first.get("battery"));
        assertEquals(false, first.get("increaseContrast"));
        assertTrue(first.containsKey("brightness") && first.containsKey("network") && first.containsKey("boldText"));

        battery(45);
        // The identical second broadcast is not a change, so only one new message follows: 2 in
        // total.
        battery(45);
        assertEquals(2, conditions().size());
        Map charged = (Map) conditions().get(1).arguments;
        assertEquals(0.45, charged.get("battery"));
        assertEquals(true, charged.get("charging"));

        // Wi-Fi comes up: a change; the same reading again sends nothing; losing it is a change.
        ConnectivityManager manager = activity.getSystemService(ConnectivityManager.class);
        Network active = manager.getActiveNetwork();
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // The active network is given Wi-Fi capabilities before the callbacks fire, so a reading
        // taken from the manager agrees with what the callbacks deliver.
        shadowOf(manager).setNetworkCapabilities(active, wifi);
        // Each registered callback gets the same capabilities twice; only the first delivery is
        // expected to send, giving 3 messages.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(manager).getNetworkCallbacks()) {
            callback.onCapabilitiesChanged(active, wifi);
            callback.onCapabilitiesChanged(active, wifi);
        }
        assertEquals(3, conditions().size());
        assertEquals("wifi", ((Map) conditions().get(2).arguments).get("network"));
        assertEquals(true, ((Map) conditions().get(2).arguments).get("online"));
        for (ConnectivityManager.NetworkCallback callback : shadowOf(manager).getNetworkCallbacks()) {
            // Losing the active network is expected to report online false as message 4.
            callback.onLost(active);
        }
        assertEquals(4, conditions().size());
        assertEquals(false, ((Map) conditions().get(3).arguments).get("online"));

        // Writing the secure setting notifies its content observers; the reporter is expected to
        // push message 5 once conditions() idles the looper.
        Settings.Secure.putInt(activity.getContentResolver(), "high_text_contrast_enabled", 1);
        assertEquals(5, conditions().size());
        assertEquals(true, ((Map) conditions().get(4).arguments).get("increaseContrast"));
    }

    @Test
    public void deviceMethodsAnswer() throws Exception {
        // The system version is "Android " plus the release, and the app version is name followed
        // by code in parentheses, here 1.0 (1).
        Map info = (Map) call("info", null);
        assertEquals("Android " + Build.VERSION.RELEASE, info.get("systemVersion"));
        assertEquals("1.0 (1)", info.get("appVersion"));
        assertEquals(Build.VERSION.SDK_INT, call("androidSdk", null));
        Map storage = (Map) call("storage", null);
        // Only total at least free is checked, since the sizes depend on the machine running the
        // test.
        assertTrue((Long) storage.get("total") >= (Long) storage.get("free"));
        assertEquals(null, call("appIcon", null));
        assertEquals(false, call("setAppIcon", "dark"));
        assertEquals(null, call("hapticSuccess", null));
        assertEquals(false, call("keyboardAttached", null));
        // The conditions method answers a map with the same keys as the pushed message.
        assertEquals(((Map) conditions().get(0).arguments).keySet(), ((Map) call("conditions", null)).keySet());

        assertEquals(null, call("interfaceStyle", "dark"));
        // interfaceStyle answers null and stores the style in these shared preferences under the
        // key style.
        assertEquals("dark", activity.getSharedPreferences("ponchat_interface", 0).getString("style", null));

        assertEquals(true, call("screenProtection", true));
        // Turning protection on sets FLAG_SECURE on the activity's window.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        assertEquals(true, call("hideFromRecents", true));
        assertEquals(true, call("chatOutOfRecents", true));

        assertEquals(true, call("openSettings", null));
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());

        // One result list a text, non-texts dropped.
        assertEquals(2, ((List) call("detectLanguages", Arrays.asList("Hello there", 5, "Bonjour"))).size());
        // Only the type of the answer is checked, not its contents.
        assertTrue(call("missingGlyphs", Arrays.asList("a", 7)) instanceof List);
    }

    @Test
    public void takeDiagnosticsAnswersTheRecordedCrashesOnce() throws Exception {
        // The crash report file sits in the app's files directory; the first takeDiagnostics is
        // expected to return its entries and consume them, so the second call gets an empty list.
        File reports = new File(activity.getFilesDir(), "ponchat-native-crashes.json");
        try (FileWriter writer = new FileWriter(reports)) {
            writer.write("[{\"kind\":\"native_crash\",\"type\":\"java.lang.IllegalStateException\",\"message\":\"boom\"}]");
        }
        List crashes = (List) call("takeDiagnostics", null);
        assertEquals(1, crashes.size());
        assertEquals("boom", ((Map) crashes.get(0)).get("message"));
        assertTrue(((List) call("takeDiagnostics", null)).isEmpty());
    }

    @Test
    public void oddArgumentsFallBackAndUnknownMethodsAreNotImplemented() throws Exception {
        // A style that is not a string counts as "system"; protection without a flag is off.
        assertEquals(null, call("interfaceStyle", "light"));
        // The non-string style replaces the "light" stored just before with "system".
        assertEquals(null, call("interfaceStyle", 3));
        assertEquals("system", activity.getSharedPreferences("ponchat_interface", 0).getString("style", null));
        assertEquals(false, call("screenProtection", "yes"));
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);
        // Sent directly because call would fail on a notImplemented outcome; a single idle is
        // enough for the reply to arrive.
        DartSide.Reply reply = dart.invokeMethod(CHANNEL, "vibrateTwice", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(reply.outcome);
        assertEquals("notImplemented", reply.outcome);
    }
}
