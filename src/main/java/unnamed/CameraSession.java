/*
 * Serves method-channel calls for a round-video camera: prepareSession maps each method name to
 * opening (after a camera permission request), closing, flipping, recording, stopping, cancelling
 * or reporting state. Each recording gets a fresh CameraSessionToken from getFileOutputOptions,
 * which first cancels the token held in recordingSession; onCleanup cancels that same token
 * without replacing it. When a recording ends, buildMetadata turns the raw file into a round
 * video, deletes the raw file and returns a map with the path, duration, a fixed 400 by 400 size
 * and, when one can be written, a JPEG cover. onReleased gives up any audio focus request still
 * held.
 */
package unnamed;

import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Handler;

import io.flutter.view.TextureRegistry;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CameraSession extends CameraRecorderChannel {

    public static final int DEFAULT_MODE = 0;

    public final AudioManager audioManager;
    /**
     * Audio focus request currently held; onReleased abandons it and sets it back to null.
     */
    public AudioFocusRequest focusRequest;
    /**
     * Returned by getMaxDuration: 60 000 ms, so one minute per recording.
     */
    public final long durationLimitMs = 60_000L;
    public final String sourceTag = "ponchat-round-source";

    /**
     * Token of the newest recording; volatile so a token swapped in on one thread is seen by
     * onCleanup or the next swap on another.
     */
    public volatile CameraSessionToken recordingSession;

    @Override
    public final void onReleased() {
        // Read once into a local so the null check and the abandon call act on the same request.
        AudioFocusRequest request = focusRequest;
        if (request != null) {
            audioManager.abandonAudioFocusRequest(request);
        }
        // Clearing it makes a second onReleased call do nothing.
        focusRequest = null;
    }

    /**
     * Throws when makeRoundVideo fails; in that case no map is built, but the finally block below
     * has still run.
     */
    @Override
    public final LinkedHashMap buildMetadata(File rawFile, long durationMs, CameraSessionToken fileToken) throws RecordingException {
        CameraSessionToken fileToken2 = fileToken;
        File file = rawFile;
        VideoProcessor videoProcessor = this.fileFactory;
        Handler handler = this.handler;

        try {
            String path = file.getAbsolutePath();
            file = videoProcessor.makeRoundVideo(path, fileToken2);
        } finally {
            handler.post(new ActionTask(18, this, fileToken2));
            rawFile.delete();
        }
        File videoNote = file;
        // Width and height are both reported as 400, whatever the converted file holds.
        Integer videoSize = 400;

        String path2 = videoNote.getAbsolutePath();

        LinkedHashMap map = MapUtils.linkedMapOf(new Pair("path", path2), new Pair("durationMs", durationMs), new Pair("width", videoSize), new Pair("height", videoSize));
        File thumbFile = null;

        String path3 = videoNote.getAbsolutePath();

        // A null thumbnail means the map goes back without a "cover" key.
        byte[] thumbnail = VideoProcessor.extractThumbnail(320, path3, true);
        if (thumbnail != null) {

            String path4 = videoNote.getAbsolutePath();

            String basePath = TextUtils2.stripExtension(path4);
            // The cover path is the stripped video path with ".jpg" appended.
            thumbFile = new File(basePath.concat(".jpg"));
            try {
                FileUtils.writeBytes(thumbFile, thumbnail);
            } catch (Exception e) {
                thumbFile = null;
            }
            if (thumbFile != null) {
                map.put("cover", thumbFile.getAbsolutePath());
            }
        }
        return map;
    }

    @Override
    public final long getMaxDuration() {
        return durationLimitMs;
    }

    @Override
    public final String getFileName() {
        return sourceTag;
    }

    /**
     * Arguments that are not a Map are treated as an empty map, so every lookup returns null and
     * the defaults below apply.
     */
    @Override
    public final void prepareSession(MethodCall methodCall, RestorationResultHandler methodResult) {
        MethodCall call = methodCall;
        RestorationResultHandler result = methodResult;
        call.getClass();
        Object obj = call.arguments;
        Map<String, Object> argMap = obj instanceof Map ? (Map) obj : null;
        if (argMap == null) {
            argMap = EmptyMap.INSTANCE;
        }

        String method = call.method;

        switch (method) {
            case "open":
                // mixWithOthers is false unless the argument is a Boolean true; front is true
                // unless the argument is a Boolean false.
                boolean shouldDoAudioCall = false;
                Object obj2 = argMap.get("mixWithOthers");
                Boolean mixWithOthers = obj2 instanceof Boolean ? (Boolean) obj2 : null;
                if (mixWithOthers != null) {
                    shouldDoAudioCall = mixWithOthers;
                }

                Object obj3 = argMap.get("front");
                Boolean front = obj3 instanceof Boolean ? (Boolean) obj3 : null;
                boolean isFrontCamera = front != null ? front : true;

                FlashState audioCallerRef = new FlashState(shouldDoAudioCall, this);
                // The current resetCount is passed to the callback together with the camera choice
                // and the FlashState.
                int currentCount = this.releaseCount;
                List permissions = Arrays2.listOf("android.permission.CAMERA");
                PermissionCallback callback = new PermissionCallback(result, this, currentCount, isFrontCamera, audioCallerRef, 1);
                this.settings.requestPermissions2(permissions, callback);
                return;
            case "close":
                // Releases first and only then replies with null.
                release();
                result.success(null);
                return;
            case "flip":
                toggle(result);
                return;
            case "record":
                onStart(result);
                return;
            case "stop":
                onStop(result);
                return;
            case "cancel":
                cancel(result);
                return;
            case "debugState":
                result.success(getState());
                return;
            default:
                // Any method name not listed above gets a not-implemented reply.
                result.notImplemented();
        }
    }

    @Override
    public final Map<String, Object> getAdditionalInfo() {
        // Stays -1 when no frameRecorder exists yet.
        long textureId = -1L;
        CameraController controller = this.renderer;
        if (controller != null) {
            textureId = controller.textureEntry.id();
        }
        return MapUtils.mapOf(new Pair("texture", textureId), new Pair("front", this.frontFacing));
    }

    @Override
    public final VideoRecorder createRecorder() {
        CaptureConfigBuilder build = new CaptureConfigBuilder();
        Resolution quality = Resolution.DEFAULT;
        build.setQuality(ResolutionPreset.of(quality, new ResolutionSize(quality, 1)));
        build.setBitRate(3_000_000);

        Object defaults = VideoRecorder.DEFAULTS;
        SettingsHolder specBuilder = build.specBuilder;
        VideoSettings videoSettings = (VideoSettings) specBuilder.videoSettings;
        AudioSettings audioSettings = (AudioSettings) specBuilder.audioSettings;
        int outputFormat = specBuilder.outputFormat;
        MediaSettings mediaSettings = new MediaSettings(videoSettings, audioSettings, outputFormat);
        RecorderFactory outputFactory = build.outputFactory;
        long minFreeBytes = build.minFreeBytes;
        RecorderFactory videoFactory = build.videoFactory;
        RecorderFactory audioFactory = build.audioFactory;
        RecorderFactory muxerFactory = build.muxerFactory;
        return new VideoRecorder(mediaSettings, videoFactory, audioFactory, muxerFactory, outputFactory, minFreeBytes);
    }

    @Override
    public final CameraSessionToken getSessionToken() {
        // The previous token is marked cancelled and its cancel action run before it is replaced,
        // so at most one recording token stays live.
        CameraSessionToken currentRoundSession = recordingSession;

        if (currentRoundSession != null) {
            currentRoundSession.cancelled = true;

            TaskCallable cancelAction = currentRoundSession.task;
            if (cancelAction != null) {
                cancelAction.cancel();
            }
        }

        CameraSessionToken newSession = new CameraSessionToken();
        // The listener is created holding this session and the new token.
        newSession.listener = new ProgressListener(11, this, newSession);

        recordingSession = newSession;
        return newSession;
    }

    @Override
    public final void onCleanup() {
        // Same cancellation as in getFileOutputOptions, but recordingSession keeps pointing at the
        // cancelled token.
        CameraSessionToken current = recordingSession;
        if (current != null) {
            current.cancelled = true;
            TaskCallable action = current.task;
            if (action != null) action.cancel();
        }
    }

    public CameraSession(HostActivity appContext, BinaryMessenger messenger, TextureRegistry textures, ComponentProvider permissionChecker, VideoProcessor fileProvider) {
        super(appContext, messenger, "chat.pon/round_camera", textures, permissionChecker, fileProvider);
        HostActivity context = appContext;
        BinaryMessenger binaryMessenger = messenger;
        TextureRegistry registry = textures;
        ComponentProvider provider = permissionChecker;
        // Each getClass call throws NullPointerException at once if its argument is null.
        context.getClass();
        binaryMessenger.getClass();
        registry.getClass();
        fileProvider.getClass();

        // The "audio" system service is checked for null the same way and then cast to
        // AudioManager.
        Object systemService = context.getSystemService("audio");
        systemService.getClass();
        this.audioManager = (AudioManager) systemService;
    }
}
