/*
 * Builds MainActivity and calls its channels from the engine's Dart side, checking each call's
 * outcome and the Android state it changes through Robolectric's shadows. Covered are sound
 * playback, ringer and vibration, audio focus, call routing and wake locks, merging voice
 * segments, and the device, location and media methods. The call helper keeps idling the main
 * looper until a reply arrives, so replies posted later still count. The last test builds a
 * scanner and its analyzer by hand and feeds them camera frames drawn from a QR code.
 */
package chat.pon.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.media.AudioManager;
import android.media.Image;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Vibrator;
import android.view.WindowManager;

import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import io.flutter.embedding.engine.DartSide;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import unnamed.PlatformChannelHandler;
import unnamed.SoundPlugin;
import unnamed.ImageInfo;
import unnamed.MobileScanner;
import unnamed.ImageProxy;

/**
 * PlatformChannelHandler's channels as MainActivity's engine set-up registers them, called from
 * the engine stand-in's Dart side: sound, audio focus, the calls commands, the voice merge and the
 * device, location and media methods; and the barcode analyzer on a camera frame.
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformChannelHandlerTest {
    private MainActivity activity;
    private DartSide dart;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Read after setup, so it is the Dart side of this activity's engine.
        dart = DartSide.current;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Calls from Dart and runs the main thread until the answer is there (or 3 s passed). */
    private DartSide.Reply call(String channel, String method, Object arguments) throws InterruptedException {
        DartSide.Reply reply = dart.invokeMethod(channel, method, arguments);
        // At most 300 rounds of idling and a short wait. If no answer comes, the outcome stays
        // null and the caller's assert fails.
        for (int i = 0; i < 300 && reply.outcome == null; i++) {
            idle();
            reply.await(10);
        }
        return reply;
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /** A message-tone channel whose sound is one of the system's own; gives that sound. */
    private Uri systemToneChannel() {
        Uri system = Uri.parse("content://media/internal/audio/media/12");
        // The channel id joins the messages prefix and the tone name, which is the form
        // messageTone finds from the name ponchat_tone_drop.
        NotificationChannel channel = new NotificationChannel("ponchat_messages.ponchat_tone_drop", "Drop", 4);
        channel.setSound(system, null);
        activity.getSystemService(NotificationManager.class).createNotificationChannel(channel);
        return system;
    }

    @Test
    public void soundsGoToTheSoundPoolAMediaPlayerAndTheVibrator() throws Exception {
        // The SoundPlugin is reached through the activity's volumeKeyWatcher field.
        SoundPlugin sound = activity.volumeKeyWatcher;
        // A bundled sound is loaded from its asset's file descriptor. Robolectric's SoundPool keeps
        // only path and resource loads, so that load gives id 0: the call answers sound_resource,
        // and nothing is kept as loaded or waiting or copied to the cache.
        assertEquals("sound_resource", call("chat.pon/sound", "sent", null).code);
        assertTrue(sound.loaded.isEmpty());
        assertTrue(sound.pending.isEmpty());
        assertFalse(new File(activity.getCacheDir(), "ponchat-sounds").exists());

        // A message tone whose channel has a sound of the system's own plays it in a MediaPlayer.
        Uri system = systemToneChannel();
        // Gives the shadow MediaPlayer a duration of 800 and no preparation delay for this source,
        // so that it can prepare and start.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, system), new ShadowMediaPlayer.MediaInfo(800, 0));
        assertEquals("success", call("chat.pon/sound", "messageTone", "ponchat_tone_drop").outcome);
        // The tone is started on the plugin's tone thread.
        for (int i = 0; i < 300 && (sound.player == null
                || shadowOf(sound.player).getState() != ShadowMediaPlayer.State.STARTED); i++) {
            Thread.sleep(10);
        }
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(sound.player).getState());

        DartSide.Reply vibrated = call("chat.pon/sound", "vibrate", null);
        assertEquals(true, vibrated.value);
        // A single vibrate call answers true and runs the vibrator for 400 ms.
        assertEquals(400, shadowOf(activity.getSystemService(Vibrator.class)).getMilliseconds());
    }

    @Test
    public void soundNamesAreCheckedAndASilentPhonePlaysNothing() throws Exception {
        SoundPlugin sound = activity.volumeKeyWatcher;
        // A name with path segments is refused with code sound_name.
        assertEquals("sound_name", call("chat.pon/sound", "tone", "../../databases/chats").code);
        assertEquals("notImplemented", call("chat.pon/sound", "chime", null).outcome);

        systemToneChannel();
        // With the ringer silent, messageTone still answers success, but no player is made and
        // vibrate answers false.
        activity.getSystemService(AudioManager.class).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        assertEquals("success", call("chat.pon/sound", "messageTone", "ponchat_tone_drop").outcome);
        // An empty task on toneExecutor is awaited so the tone work has run before player is
        // checked.
        sound.toneExecutor.submit(() -> { }).get();
        assertNull(sound.player);
        assertEquals(false, call("chat.pon/sound", "vibrate", null).value);
    }

    @Test
    public void audioFocusIsTakenLostAndReleased() throws Exception {
        AudioManager audio = activity.getSystemService(AudioManager.class);
        assertEquals(Collections.singletonMap("silent", false), call("chat.pon/audio_focus", "ambient", null).value);
        // In a call the sound leaves the focus to the call.
        call("chat.pon/audio_focus", "sound", map("inCall", true));
        assertNull(shadowOf(audio).getLastAudioFocusRequest());

        // Outside a call, sound requests focus. The held request carries the listener that the
        // plugin registered.
        assertEquals("success", call("chat.pon/audio_focus", "sound", null).outcome);
        ShadowAudioManager.AudioFocusRequest held = shadowOf(audio).getLastAudioFocusRequest();
        assertNotNull(held);
        // A transient loss is reported to Dart as soundLost, yet debugState still shows focus as
        // held. Only end gives it up.
        held.listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertEquals(1, dart.sent("chat.pon/audio_focus", "soundLost").size());
        assertEquals(true, ((Map) call("chat.pon/audio_focus", "debugState", null).value).get("focus"));

        call("chat.pon/audio_focus", "end", null);
        // end abandons the same request that was granted.
        assertEquals(held.audioFocusRequest, shadowOf(audio).getLastAbandonedAudioFocusRequest());
        assertEquals(false, ((Map) call("chat.pon/audio_focus", "debugState", null).value).get("focus"));
    }

    @Test
    public void callCommandsActOnTheCallNotifier() throws Exception {
        Map routes = (Map) call("chat.pon/calls", "routes", null).value;
        // routes lists the outputs as maps of id, name and kind, and the speaker entry is among
        // them.
        assertTrue(((List) routes.get("outputs")).contains(
                map("id", "speaker", "name", "\u626c\u58f0\u5668", "kind", "speaker")));
        assertEquals(true, call("chat.pon/calls", "selectRoute", map("id", "speaker")).value);
        // selectRoute records the id as pendingRoute. An empty id answers false.
        assertEquals("speaker", activity.pipController.pendingRoute);
        assertEquals(false, call("chat.pon/calls", "selectRoute", map("id", "")).value);

        // The proximity wake lock needs its level to be supported, which is set here. Turning
        // proximity off releases the lock and clears the field.
        shadowOf(activity.getSystemService(PowerManager.class))
                .setIsWakeLockLevelSupported(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, true);
        call("chat.pon/calls", "proximity", map("on", true));
        assertTrue(activity.pipController.wakeLock.isHeld());
        call("chat.pon/calls", "proximity", map("on", false));
        assertNull(activity.pipController.wakeLock);

        call("chat.pon/calls", "keepAwake", map("on", true));
        // keepAwake sets FLAG_KEEP_SCREEN_ON on the activity's window.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        // pip stores id as callToken and end as hangUpLabel, and allows picture-in-picture.
        call("chat.pon/calls", "pip", map("trackId", "video-1", "id", "call-7", "end", "Hang up"));
        assertTrue(activity.pipController.pipAllowed);
        assertEquals("call-7", activity.pipController.callToken);
        assertEquals("Hang up", activity.pipController.hangUpLabel);
        // Not in picture-in-picture: nothing to leave.
        assertEquals(false, call("chat.pon/calls", "leavePip", null).value);
    }

    @Test
    public void twoVoiceSegmentsBecomeOneFile() throws Exception {
        File dir = activity.getCacheDir();
        String first = new File(dir, "voice-1.m4a").getPath();
        String second = new File(dir, "voice-2.m4a").getPath();
        String output = new File(dir, "voice.m4a").getPath();
        // Each segment gets one AAC track, 48 kHz mono, with 3 and 2 sample bytes.
        MediaFormat aac = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 48000, 1);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(first), aac, new byte[]{1, 2, 3});
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(second), aac, new byte[]{4, 5});

        DartSide.Reply merged = call("chat.pon/file", "merge", map("paths", Arrays.asList(first, second), "output", output));
        assertEquals("success", merged.outcome);
        // The output holds the samples of both segments in order: 1, 2, 3, then 4, 5.
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5}, Files.readAllBytes(new File(output).toPath()));

        // A single path, or a path list that holds a non-string, fails with ponchat_voice.
        assertEquals("ponchat_voice", call("chat.pon/file", "merge", map("paths", Arrays.asList(first), "output", output)).code);
        assertEquals("ponchat_voice", call("chat.pon/file", "merge", map("paths", Arrays.asList(first, 7), "output", output)).code);
    }

    @Test
    public void everyDeviceLocationAndMediaMethodReachesItsPlugin() throws Exception {
        // "current" waits for the location permission and a fix, so it is left to the location tests.
        Map<String, List<String>> methods = new LinkedHashMap<>();
        methods.put("chat.pon/device", Arrays.asList("setAppIcon", "storage", "missingGlyphs", "hapticSuccess",
                        "interfaceStyle", "conditions", "appIcon", "screenProtection", "openSettings", "info",
                        "hideFromRecents", "androidSdk", "takeDiagnostics", "chatOutOfRecents", "keyboardAttached",
                        "detectLanguages"));
        methods.put("chat.pon/location", Arrays.asList("searchSupported", "nearby", "search", "openSettings", "open",
                        "snapshot", "describe", "placeName", "lastKnown"));
        methods.put("chat.pon/media", Arrays.asList("composeStoryVideo", "releaseAudio", "shareImage", "shareItems",
                        "stickerVideoFrames", "videoCover", "shareText", "pasteboardState", "mp4Begin", "mp4Frame",
                        "mp4End", "stickerFramesProgress", "videoAsAnimation", "playbackSession", "qrCode",
                        "openDocument", "mp4Cancel", "cleanVideo", "encodeJpeg", "sweepTemporary", "transcodeVideo",
                        "qrMatrix", "videoLengths", "saveImage", "saveMedia", "pasteboardCopy", "pasteboardRead",
                        "videoFrames", "cancelTranscode", "videoLook", "saveDownload", "compressPhoto",
                        "compressVideo", "storyVideoInfo", "transcodeProgress"));
        // Each method whose reply is missing after polling, or is notImplemented, is collected, so
        // a single failure lists all of them.
        List<String> unanswered = new ArrayList<>();
        for (Map.Entry<String, List<String>> channel : methods.entrySet()) {
            for (String method : channel.getValue()) {
                // Each method is called with null arguments. An error outcome still counts as
                // answered, because only reaching the plugin is checked.
                String outcome = call(channel.getKey(), method, null).outcome;
                if (outcome == null || outcome.equals("notImplemented")) {
                    unanswered.add(channel.getKey() + " " + method);
                }
            }
        }
        assertEquals(Collections.emptyList(), unanswered);
        // open with only lat fails with bad_args.
        assertEquals("bad_args", call("chat.pon/location", "open", map("lat", 48.85)).code);
        // An unknown media method answers notImplemented.
        assertEquals("notImplemented", call("chat.pon/media", "saveEverything", null).outcome);
    }

    /** A camera frame: one luma plane, as the scanner reads it. */
    private static Image frame(int size, byte[] luma) {
        // One plane whose row stride equals the width and whose pixel stride is 1, so row y starts
        // at byte y * size.
        Image.Plane plane = new Image.Plane() {
            public int getRowStride() { return size; }
            public int getPixelStride() { return 1; }
            public ByteBuffer getBuffer() { return ByteBuffer.wrap(luma); }
        };
        return new Image() {
            public int getFormat() { return 35; }
            public int getWidth() { return size; }
            public int getHeight() { return size; }
            public long getTimestamp() { return 0; }
            public int getTransform() { return 0; }
            public int getScalingMode() { return 0; }
            public Image.Plane[] getPlanes() { return new Image.Plane[]{plane}; }
            public void close() {}
        };
    }

    @Test
    public void theScannerReadsAQrCodeFromACameraFrame() throws Exception {
        int size = 240;
        // A light-on-dark code, which the scanner inverts before reading.
        BitMatrix code = new QRCodeWriter().encode("ponchat://chat/42", BarcodeFormat.QR_CODE, size, size);
        byte[] luma = new byte[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // Frames are stored row by row: byte y * size + x is column x of row y.
                luma[y * size + x] = (byte) (code.get(x, y) ? 255 : 0);
            }
        }
        List<String> read = new ArrayList<>();
        List<String> errors = new ArrayList<>();
        // Nothing in the app creates the scanner (a stand-in) or its analyzer: both are built here.
        MobileScanner scanner = new MobileScanner(errors::add, barcodes -> {
            for (Object barcode : barcodes) {
                read.add(((Barcode) barcode).getRawValue());
            }
        });
        scanner.scanner = new BarcodeScanner();
        scanner.invertImage = true;
        // The analyzer hands each frame to the scanner and closes the frame afterwards.
        PlatformChannelHandler analyzer = new PlatformChannelHandler(1, scanner);
        ImageProxy first = new ImageProxy(() -> frame(size, luma), new ImageInfo(0));
        analyzer.analyze(first);
        idle();
        assertEquals(Arrays.asList("ponchat://chat/42"), read);
        // The frame is closed once it has been read.
        assertTrue(first.isClosed());
        // At normal speed a second frame in the same window is given back unread.
        ImageProxy second = new ImageProxy(() -> frame(size, luma), new ImageInfo(0));
        analyzer.analyze(second);
        assertTrue(second.isClosed());
        assertEquals(1, read.size());
        // A closed scanner fails the frame: the message reaches the error callback.
        scanner.scannerTimeout = false;
        scanner.scanner.close();
        analyzer.analyze(new ImageProxy(() -> frame(size, luma), new ImageInfo(0)));
        idle();
        // The scanner's closed message reaches the error callback unchanged.
        assertEquals(Arrays.asList("This detector is already closed!"), errors);
    }
}
