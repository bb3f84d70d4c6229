/*
 * Exercises the Android side of the chat.pon/calls audio methods against a resumed MainActivity,
 * whose pipController is the CallNotifier that handles them. setUp gives the AudioManager an
 * earpiece and a speaker as communication devices, so routes reports two outputs, "builtin" and
 * "speaker". The tests call methods as Dart would through CallPluginTest.call. They then check the
 * AudioManager mode and device, the proximity wake lock, the picture-in-picture parameters and the
 * messages sent back to Dart. One test also uses the separate chat.pon/audio_focus channel and the
 * ring tone player.
 */
package chat.pon.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Looper;
import android.os.PowerManager;

import io.flutter.embedding.engine.DartSide;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.AudioDeviceInfoBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;

import unnamed.CallNotifier;
import unnamed.CallPluginTest;

/** The audio side of chat.pon/calls (the engine set-up's CallNotifier), and audio focus. */
@RunWith(RobolectricTestRunner.class)
public class CallAudioTest {
    private Application app;
    private AudioManager audio;
    private MainActivity activity;
    private DartSide dart;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        CallPluginTest.reset(app);
        audio = app.getSystemService(AudioManager.class);
        // These two devices are the only outputs in the test, so a route id such as "bluetooth"
        // matches none of them.
        shadowOf(audio).setAvailableCommunicationDevices(Arrays.asList(
                AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BUILTIN_EARPIECE).build(),
                AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER).build()));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        dart = DartSide.current;
    }

    @After
    public void tearDown() {
        CallPluginTest.reset(app);
    }

    /**
     * Arguments come as alternating keys and values, turned by CallPluginTest.map into the map the
     * method call carries.
     */
    private Object call(String method, Object... args) {
        return CallPluginTest.call(dart, method, CallPluginTest.map(args));
    }

    /**
     * routes answers a map whose "current" entry names the selected output.
     */
    private static String current(Object routes) {
        return (String) ((Map) routes).get("current");
    }

    @Test
    public void routesFollowTheSessionAndTheChosenRoute() {
        Map routes = (Map) call("routes");
        assertEquals(2, ((List) routes.get("outputs")).size());
        assertEquals("builtin", current(routes));
        // Before the session, a choice waits for it.
        assertEquals(true, call("selectRoute", "id", "speaker"));
        assertEquals("speaker", current(call("routes")));

        // Turning the session on starts the engine and puts AudioManager in communication mode;
        // from then on selectRoute sets the communication device directly, with "builtin" mapped
        // to the earpiece.
        call("audioSession", "on", true);
        assertTrue(activity.pipController.engineStarted);
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());
        assertEquals("speaker", current(call("routes")));
        assertEquals(true, call("selectRoute", "id", "builtin"));
        assertEquals(AudioDeviceInfo.TYPE_BUILTIN_EARPIECE, audio.getCommunicationDevice().getType());
        assertEquals("builtin", current(call("routes")));
        // Each change went to Dart as "route".
        assertFalse(dart.sent("chat.pon/calls", "route").isEmpty());

        // No id, or one that no output has, is refused.
        assertEquals(false, call("selectRoute", "id", ""));
        assertEquals(false, call("selectRoute", "id", "bluetooth"));
    }

    @Test
    public void proximityAndPipSetTheWindowAndTheLock() {
        // Proximity on takes a proximity screen-off wake lock only where that level is supported,
        // so the shadow is told it is; proximity off releases the lock and clears the field.
        shadowOf(app.getSystemService(PowerManager.class)).setIsWakeLockLevelSupported(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, true);
        call("proximity", "on", true);
        assertTrue(activity.pipController.wakeLock.isHeld());
        call("proximity", "on", false);
        assertNull(activity.pipController.wakeLock);

        // With a track id, pip allows picture-in-picture and its parameters hold one action, the
        // hang-up labelled by end; a later call with only the call id turns it off and removes the
        // action.
        call("pip", "trackId", "t1", "id", "c1", "end", "Hang up");
        CallNotifier calls = activity.pipController;
        assertTrue(calls.pipAllowed);
        assertEquals(1, calls.buildPipParams().getActions().size());
        // Without a track there is no hang-up button.
        call("pip", "id", "c1");
        assertFalse(calls.pipAllowed);
        assertEquals(0, calls.buildPipParams().getActions().size());
    }

    @Test
    public void aLostFocusIsToldToDartAndAFailingTonePlayerStops() {
        // chat.pon/audio_focus: another app takes the focus for a while.
        DartSide.Reply reply = dart.invokeMethod("chat.pon/audio_focus", "sound", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("success", reply.outcome);
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(audio).getLastAudioFocusRequest().listener;
        // A duckable transient loss is not reported, while a plain transient loss sends one
        // soundLost to Dart.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        assertTrue(dart.sent("chat.pon/audio_focus", "soundLost").isEmpty());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertEquals(1, dart.sent("chat.pon/audio_focus", "soundLost").size());

        // Every source is given a 2000 ms duration and no preparation delay, so the ring player
        // can be prepared.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        call("tone", "name", "ring", "loops", 0);
        CallNotifier calls = activity.pipController;
        assertNotNull(calls.ringPlayer);
        assertEquals("ring", calls.ringtoneName);
        // An error from the player releases it and forgets the tone name, so neither the player
        // nor its name is kept after the failure.
        shadowOf(calls.ringPlayer).invokeErrorListener(1, 0);
        assertNull(calls.ringPlayer);
        assertNull(calls.ringtoneName);
    }
}
