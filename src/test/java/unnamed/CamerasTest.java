/*
 * Calls the round and story camera channels through a MainActivity set up on a device with two
 * registered cameras and both camera and microphone permissions. It then checks the replies, the
 * debugState maps and the activity's fields behind them. reply and call drive the main looper
 * while they wait, because the plugins answer there. Camera work also runs on other threads, so
 * several steps sleep and idle before reading state. Each test builds a new activity after start
 * has added the cameras and permissions.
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
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.media.AudioManager;
import android.os.Looper;
import android.util.Range;

import chat.pon.app.MainActivity;

import io.flutter.embedding.engine.DartSide;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;

/**
 * chat.pon/round_camera and chat.pon/story_camera as MainActivity's engine set-up registers them,
 * called from the Dart side, on a device with a back camera ("0", with flash, zoom up to 8) and a
 * front one ("1"). The shadow cameras give no frames: recordings hold the microphone's sound only.
 */
@RunWith(RobolectricTestRunner.class)
public class CamerasTest {
    private static final String ROUND = "chat.pon/round_camera";
    private static final String STORY = "chat.pon/story_camera";

    private Application app;
    private MainActivity activity;

    @Before
    public void start() {
        app = RuntimeEnvironment.getApplication();
        CameraManager manager = app.getSystemService(CameraManager.class);
        addCamera(manager, "0", CameraCharacteristics.LENS_FACING_BACK, true);
        addCamera(manager, "1", CameraCharacteristics.LENS_FACING_FRONT, false);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Both cameras get orientation 90 and the zoom range 1 to 8; only facing and flash differ. The
     * story camera's maxZoom of 8.0, and a requested factor of 40 ending at 8, both come from this
     * range.
     */
    private static void addCamera(CameraManager manager, String id, int facing, boolean flash) {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = Shadow.extract(characteristics);
        shadow.set(CameraCharacteristics.LENS_FACING, facing);
        shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        shadow.set(CameraCharacteristics.FLASH_INFO_AVAILABLE, flash);
        shadow.set(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE, new Range<>(1f, 8f));
        shadowOf(manager).addCamera(id, characteristics);
    }

    /**
     * Arguments are read in pairs: the key at an even index, then its value.
     */
    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /** Calls from Dart and runs the main thread until the answer is there or waitMs passed. */
    private DartSide.Reply reply(String channel, String method, Object arguments, long waitMs) throws InterruptedException {
        // Polls in 10 ms steps, idling the main looper before each check, and runs at least once.
        // A reply still open at the deadline is returned with a null outcome for the caller to
        // assert on.
        DartSide.Reply reply = DartSide.current.invokeMethod(channel, method, arguments);
        long end = System.currentTimeMillis() + waitMs;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (reply.outcome != null) {
                break;
            }
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
        return reply;
    }

    private Object call(String channel, String method, Object arguments) throws InterruptedException {
        DartSide.Reply reply = reply(channel, method, arguments, 5000);
        // On failure, the message carries the reply's error code and message.
        assertEquals(method + " " + reply.code + " " + reply.message, "success", reply.outcome);
        return reply.value;
    }

    private void assertError(String code, DartSide.Reply reply) {
        assertEquals("error", reply.outcome);
        assertEquals(code, reply.code);
    }

    private CameraImpl storyCameraDevice() {
        // Reaches through the story plugin to the camera, so zoom and focus are read from camera
        // state rather than from a reply.
        return (CameraImpl) activity.storyCamera.camera.getCamera();
    }

    @Test
    public void roundCameraOpensRecordsAndStopsWhereTheRawFileHasNoFrames() throws Exception {
        Map opened = (Map) call(ROUND, "open", map("front", true));
        assertEquals(true, opened.get("front"));
        // The preview texture id is only checked to be non-negative.
        assertTrue(((Number) opened.get("texture")).longValue() >= 0);
        assertEquals(map("open", true, "front", true, "frames", 0L, "recording", false), call(ROUND, "debugState", null));
        AudioManager audio = app.getSystemService(AudioManager.class);
        // Without mixWithOthers, open requests audio focus; the next test shows that with it, none
        // is requested.
        assertNotNull("the camera takes the audio focus", shadowOf(audio).getLastAudioFocusRequest());

        // The microphone's sound is the first data written: the start is answered.
        assertNull(call(ROUND, "record", null));
        assertEquals(true, ((Map) call(ROUND, "debugState", null)).get("recording"));
        // The raw file is taken from the pending recording's output options right after record
        // answers, before stop deletes it.
        File raw = activity.roundCamera.recording.pending.output.internalOptions.file;
        // The sleep lets some sound be written before stop.
        Thread.sleep(150);
        // The raw file holds sound and no camera frame, so VideoProcessor cannot read a video out
        // of it: the stop ends there, and the raw file is gone.
        assertError("unreadable", reply(ROUND, "stop", null, 5000));
        assertFalse(raw.exists());
        // After the failed stop, no recording session remains.
        assertNull(activity.roundCamera.recordingSession);

        // flip answers whether the new facing is front: from front to back it gives false, and
        // back again gives true.
        assertEquals(false, call(ROUND, "flip", null));
        assertEquals(true, call(ROUND, "flip", null));
        assertNull(call(ROUND, "close", null));
        assertEquals(false, ((Map) call(ROUND, "debugState", null)).get("open"));
        // close also drops the audio focus request.
        assertNull(activity.roundCamera.focusRequest);
    }

    @Test
    public void roundCameraCancelsAndRefusesRulesBreakingCalls() throws Exception {
        // Nothing to stop, and nothing to record with before the camera is open.
        assertError("empty", reply(ROUND, "stop", null, 5000));
        assertError("state", reply(ROUND, "record", null, 5000));
        // This time the back camera is opened with mixWithOthers set.
        call(ROUND, "open", map("front", false, "mixWithOthers", true));
        assertNull(shadowOf(app.getSystemService(AudioManager.class)).getLastAudioFocusRequest());

        call(ROUND, "record", null);
        // The output file is read from the plugin once record has answered.
        File raw = activity.roundCamera.outputFile;
        // A second start while one records is refused.
        assertError("state", reply(ROUND, "record", null, 5000));
        assertNull(call(ROUND, "cancel", null));
        // cancel answers before the file is gone, so the loop idles and sleeps for up to about a
        // second until it is deleted.
        for (int i = 0; i < 100 && raw.exists(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertFalse(raw.exists());
        assertEquals(false, ((Map) call(ROUND, "debugState", null)).get("recording"));
        // The round camera has no zoom method, and the channel answers notImplemented.
        assertEquals("notImplemented", reply(ROUND, "zoom", null, 1000).outcome);
    }

    @Test
    public void roundCameraWithoutTheCameraPermissionDoesNotOpen() throws Exception {
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        DartSide.Reply open = DartSide.current.invokeMethod(ROUND, "open", null);
        shadowOf(Looper.getMainLooper()).idle();
        // With the camera permission denied, open asks for it and holds the reply.
        assertNull("open waits for the answer to the permission request", open.outcome);
        // The denial is delivered by hand with the request code the plugin asked with; -1 is
        // PackageManager.PERMISSION_DENIED.
        activity.onRequestPermissionsResult(20736, new String[]{Manifest.permission.CAMERA}, new int[]{-1});
        shadowOf(Looper.getMainLooper()).idle();
        assertError("permission", open);
        assertEquals(false, ((Map) call(ROUND, "debugState", null)).get("open"));
    }

    @Test
    public void storyCameraControlsRecordsAndWaitsForThePhoto() throws Exception {
        // photo before open is refused with state.
        assertError("state", reply(STORY, "photo", null, 1000));
        Map opened = (Map) call(STORY, "open", map("front", false));
        assertEquals(false, opened.get("front"));
        // maxZoom is the top of the registered zoom range, given as a double.
        assertEquals(8.0, opened.get("maxZoom"));
        assertEquals(true, ((Map) call(STORY, "debugState", null)).get("photos"));

        call(STORY, "zoom", map("factor", 3.0));
        // The zoom is applied asynchronously, so the test sleeps and idles before reading the zoom
        // state.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3f, ((ZoomInfo) storyCameraDevice().zoomState.getValue()).zoomRatio, 0f);
        // A factor of 40 ends at the range's top, 8.
        call(STORY, "zoom", map("factor", 40.0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(8f, ((ZoomInfo) storyCameraDevice().zoomState.getValue()).zoomRatio, 0f);
        call(STORY, "focus", null);
        // focus without arguments still sets an autofocus region on the capture request.
        assertNotNull(storyCameraDevice().control.settings.buildRequestMap().get(CaptureRequest.CONTROL_AF_REGIONS));
        assertEquals(false, call(STORY, "torch", null));
        call(STORY, "screen", map("bright", true));
        // bright sets the window brightness to full, 1; turning it off sets a negative value,
        // which lets the window fall back to the user's preferred brightness.
        assertEquals(1f, activity.getWindow().getAttributes().screenBrightness, 0f);
        call(STORY, "screen", map("bright", false));
        assertTrue(activity.getWindow().getAttributes().screenBrightness < 0f);

        call(STORY, "record", null);
        Thread.sleep(150);
        // stop answers with the file path, the duration and the size of the recorded video.
        Map stopped = (Map) call(STORY, "stop", null);
        File video = new File((String) stopped.get("path"));
        assertTrue(video.length() > 0);
        assertTrue(((Number) stopped.get("durationMs")).longValue() > 0);
        // No frame: the retriever finds no video track, so neither size nor cover.
        assertEquals(0, stopped.get("width"));
        assertFalse(stopped.containsKey("cover"));

        // The story camera was opened on the back, so flip answers true for front.
        assertEquals(true, call(STORY, "flip", null));
        // cancel with no recording running still answers null.
        assertNull(call(STORY, "cancel", null));
        // The still capture goes to the camera, which gives no picture back: the photo waits, and
        // another one meanwhile is refused.
        DartSide.Reply photo = reply(STORY, "photo", map("flash", "auto"), 300);
        assertNull(photo.outcome);
        assertError("state", reply(STORY, "photo", null, 1000));
        assertNull(call(STORY, "close", null));
        // close ends the waiting photo, which is answered with capture_failed within about a
        // second of polling.
        for (int i = 0; i < 100 && photo.outcome == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertError("capture_failed", photo);
    }
}
