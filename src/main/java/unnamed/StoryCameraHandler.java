/*
 * Drives the story camera over a Flutter method channel. prepareSession reads each call's method
 * name and arguments and turns them into camera actions: opening behind a permission request,
 * taking a photo, zooming, focusing, toggling the torch, recording and releasing. Photos go
 * through a lazily built image-capture use case, exposed through getOptionalUseCases, and the
 * capturing flag refuses a second shot while one is in flight. downscalePhoto turns a JPEG into an
 * upright copy whose long side is at most 2560 px, and buildMetadata describes a finished video
 * with its size and a thumbnail cover. savedBrightness holds the window brightness from before the
 * screen was forced bright, and onReleased clears the capture state and restores that brightness.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.media.ExifInterface;
import android.util.Size;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import io.flutter.view.TextureRegistry;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class StoryCameraHandler extends CameraRecorderChannel {
    /**
     * The recording limit returned by getMaxDuration is 59 seconds.
     */
    public final long maxDurationMs = 59_000L;
    public final String filePrefix = "exampleapp-shot";
    /**
     * Null means no brightness override is active; otherwise this is the value to restore when the
     * screen stops being forced bright.
     */
    public Float savedBrightness;
    /**
     * Built on the first getOptionalUseCases call and dropped in onReleased, so each new session
     * builds a fresh one.
     */
    public ImageCaptureUseCase imageCapture;
    /**
     * Set just before takePicture; while it is true, a photo request gets a state error.
     */
    public boolean capturing;

    public StoryCameraHandler(@NonNull HostActivity context,
                              @NonNull BinaryMessenger messenger,
                              @NonNull TextureRegistry textureRegistry,
                              ComponentProvider settings,
                              @NonNull VideoProcessor fileCreator) {
        super(context, messenger, "chat.pon/story_camera", textureRegistry, settings,
                fileCreator);
    }

    /**
     * Decodes file at a reduced power-of-two sample size and redraws it upright through its EXIF
     * orientation, scaled down when needed so the long side is 2560 px. Writes the result as a
     * JPEG temp file at quality 0.92 and returns the path, width and height. Returns null when the
     * sampled decode yields no bitmap.
     */
    public static Map<String, Object> downscalePhoto(StoryCameraHandler handler, File file) throws IOException {
        // A missing orientation tag defaults to 1, so the image is drawn without rotation.
        int orientation = new ExifInterface(file.getPath()).getAttributeInt("Orientation", 1);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // A bounds-only decode reads the dimensions without allocating pixels.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        int longestSide = Math.max(bounds.outWidth, bounds.outHeight);
        // Largest power-of-two sample size that still keeps the long side at 2560 px or more
        int sampleSize = 1;
        while (true) {
            // Example: with an 8000 px long side, 8000 / 2 = 4000 sets sampleSize to 2 and 8000 /
            // 4 = 2000 stops the loop, so the decode is about 4000 px. Any long side under 5120,
            // including a zero or negative one from a failed bounds read, leaves sampleSize at 1.
            int next = sampleSize * 2;
            if (longestSide / next < 2560) {
                break;
            }
            sampleSize = next;
        }
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inSampleSize = sampleSize;
        Bitmap source = BitmapFactory.decodeFile(file.getPath(), decodeOptions);
        if (source != null) {
            Map<String, Object> result;
            try {
                // EXIF orientations 5..8 are rotated by 90 degrees, so width and height swap
                boolean swapped = 5 <= orientation && orientation < 9;
                int width = swapped ? source.getHeight() : source.getWidth();
                int height = swapped ? source.getWidth() : source.getHeight();
                // Example: a 4000x3000 upright bitmap gives scale 0.64 and a 2560x1920 target. An
                // image already within 2560 keeps scale 1 and its own size.
                float scale = Math.min(1.0f, 2560.0f / Math.max(width, height));
                int targetWidth = scale < 1.0f
                        ? Math.max(1, MathUtil.roundToInt(width * scale)) : width;
                int targetHeight = scale < 1.0f
                        ? Math.max(1, MathUtil.roundToInt(height * scale)) : height;
                Bitmap target = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
                try {
                    // The orientation matrix is built from the decoded, unswapped dimensions, and
                    // the scale below is applied after it to the already rotated image.
                    Matrix matrix = ImageTransforms.orientationMatrix(
                            orientation, source.getWidth(), source.getHeight());
                    if (scale < 1.0f) {
                        matrix.postScale((float) targetWidth / width, (float) targetHeight / height);
                    }
                    // Bitmap filtering smooths the image wherever the matrix scales it.
                    new Canvas(target).drawBitmap(source, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
                    File output = handler.fileFactory.tempFile("exampleapp-shot", "jpg");
                    List<?> presets = VideoProcessor.qualityTiers;
                    FileUtils.writeBytes(output, MediaGalleryPlugin.encodeJpeg(target, 0.92));
                    result = MapUtils.of(
                            new Pair2<>("path", output.getAbsolutePath()),
                            new Pair2<>("width", targetWidth),
                            new Pair2<>("height", targetHeight)
                    );
                } finally {
                    // Both bitmaps are recycled in finally blocks, so their pixel memory is freed
                    // even when writing the file throws; the returned map holds only the path and
                    // sizes.
                    target.recycle();
                }
            } finally {
                source.recycle();
            }
            return result;
        }
        // Reached only when the sampled decode returns null.
        Logger2.log("not a picture");
        return null;
    }

    @Override
    public long getMaxDuration() {
        return maxDurationMs;
    }

    @Override
    public String getFileName() {
        return filePrefix;
    }

    public void setScreenBright(boolean bright) {
        Window window = context.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        // The original brightness is saved only on the first bright call, so repeated calls keep
        // the value from before the override instead of saving 1.0.
        if (bright) {
            if (savedBrightness == null) {
                savedBrightness = params.screenBrightness;
            }
            params.screenBrightness = 1.0f;
        } else {
            if (savedBrightness == null) {
                // No override is active, so the window is left untouched.
                return;
            }
            params.screenBrightness = savedBrightness;
            // Clearing the field lets a later bright call save the brightness afresh.
            savedBrightness = null;
        }

        // The changed brightness takes effect only once the parameters are handed back to the
        // window.
        window.setAttributes(params);
    }

    @Override
    public VideoRecorder createRecorder() {
        // Requests full-HD quality and a bit rate of 10,000,000, then copies the builder's video,
        // audio and format settings, its four factory hooks and minFreeBytes into a new
        // VideoRecorder.
        CaptureConfigBuilder builder = new CaptureConfigBuilder();
        Resolution spec = Resolution.FHD;
        builder.setQuality(ResolutionPreset.of(spec, new ResolutionSize(spec, 3)));
        builder.setBitRate(10000000);
        Object defaults = VideoRecorder.DEFAULTS;
        SettingsHolder settings = builder.specBuilder;
        VideoSettings encoder = (VideoSettings) settings.videoSettings;
        AudioSettings source = (AudioSettings) settings.audioSettings;
        int mode = settings.outputFormat;
        MediaSettings output = new MediaSettings(encoder, source, mode);
        RecorderFactory fourthHook = builder.outputFactory;
        long timeLimit = builder.minFreeBytes;
        RecorderFactory firstHook = builder.videoFactory;
        RecorderFactory secondHook = builder.audioFactory;
        RecorderFactory thirdHook = builder.muxerFactory;
        return new VideoRecorder(output, firstHook, secondHook, thirdHook, fourthHook, timeLimit);
    }

    /**
     * Walks from the camera to its info, the zoom state and that state's current value, and
     * returns 1.0 as soon as any of them is null. Otherwise returns the sensor's maximum ratio
     * capped at 10, so zoom requests stay between 1 and 10.
     */
    public float getMaxZoom() {
        CameraBinding camera = this.camera;
        if (camera == null) return 1.0f;
        CameraDetails cameraInfo = camera.getCameraInfo();
        if (cameraInfo == null) return 1.0f;
        StateData zoomData = ((CameraDetailsImpl) cameraInfo).camera.getZoomState();
        if (zoomData == null) return 1.0f;
        ZoomInfo zoomState = (ZoomInfo) zoomData.getValue();
        if (zoomState == null) return 1.0f;
        return Math.min(zoomState.maxZoomRatio, 10.0f);
    }

    @Override
    public void onReleased() {
        // Dropping the use case makes getOptionalUseCases build a new one, and clearing capturing
        // allows photos again after a release that interrupted a capture.
        imageCapture = null;
        capturing = false;
        // Restores the saved brightness if the screen was still forced bright.
        if (savedBrightness != null) {
            setScreenBright(false);
        }
    }

    @Override
    public List getOptionalUseCases() {
        // The same use case object is returned on every call until onReleased clears it.
        if (imageCapture == null) {
            ImageCaptureBuilder config = new ImageCaptureBuilder(1);
            OptionKey modeKey = ImageCaptureOptions.CAPTURE_MODE;
            MutableOptions options = config.options;
            // Capture mode 1 and a resolution selector, built from the highest-size strategy and a
            // 2560x1440 size, are stored in the options before build().
            options.insertOption(modeKey, 1);
            SizeStrategy strategy = SizeStrategy.HIGHEST;
            ResolutionSelectorConfig conf = new ResolutionSelectorConfig(
                    3, new Size(2560, 1440));
            ResolutionSelectorBuilder rsc = new ResolutionSelectorBuilder(strategy, conf);
            options.insertOption(ResolutionOptions.SELECTOR, rsc);
            imageCapture = config.build();
        }
        return Arrays2.listOf(imageCapture);
    }

    @NonNull
    @Override
    public LinkedHashMap<String, Object> buildMetadata(
            @NonNull File file, long durationMs, CameraSessionToken token) {
        String pathStr = file.getAbsolutePath();
        // The video is probed once; when probing returns null, width and height are reported as 0.
        VideoInfo metadata = VideoProcessor.probeMetadata(pathStr);
        LinkedHashMap<String, Object> result = MapUtils.linkedMapOf(
                new Pair2<>("path", file.getAbsolutePath()),
                new Pair2<>("durationMs", durationMs),
                new Pair2<>("width", metadata != null ? metadata.width : 0),
                new Pair2<>("height", metadata != null ? metadata.height : 0)
        );

        // A null thumbnail simply leaves the cover entry out.
        byte[] thumb = VideoProcessor.extractThumbnail(
                640, file.getAbsolutePath(), false);
        if (thumb != null) {
            // The cover path is the stripped video path with .jpg appended, so the cover sits
            // beside the video file.
            String coverPath = TextUtils2.stripExtension(
                    file.getAbsolutePath()) + ".jpg";
            File coverFile = new File(coverPath);
            try {
                FileUtils.writeBytes(coverFile, thumb);
                // The cover key is added only after the write succeeds; any write failure is
                // swallowed and the map is returned without it.
                result.put("cover", coverFile.getAbsolutePath());
            } catch (Exception ignored) {
            }
        }

        return result;
    }

    @Override
    public void prepareSession(@NonNull MethodCall call, RestorationResultHandler result) {
        // Non-map arguments, including null, become an empty map, so the cases below can call get
        // without null checks.
        Map<?, ?> args = call.arguments instanceof Map ? (Map<?, ?>) call.arguments : null;
        if (args == null) args = EmptyMap.EMPTY;

        switch (call.method) {
            case "debugState": {
                Map<String, Object> state = getState();
                // Adds to the base state whether the photo use case currently exists.
                Map<String, Object> extra = Collections.<String, Object>singletonMap("photos", imageCapture != null);
                result.success(MapUtils.merge(state, extra));
                break;
            }

            case "close":
                // The reply is sent only after release returns.
                release();
                result.success(null);
                break;

            case "photo": {
                // A missing or non-string flash argument means off.
                String flash = args.get("flash") instanceof String
                        ? (String) args.get("flash") : "off";

                ImageCaptureUseCase ic = imageCapture;
                // A photo needs a bound camera and a built capture use case, and only one photo
                // may be in flight; otherwise the caller gets a state error and nothing is
                // captured.
                if (camera == null || ic == null || capturing) {
                    result.error("state", "not ready for a photo", null);
                    break;
                }

                // The value auto selects mode 0; any value not matched by the first two tests,
                // including the default off, selects mode 2.
                int flashMode;
                if (flash.equals("")) {
                    flashMode = 1;
                } else if (flash.equals("auto")) {
                    flashMode = 0;
                } else {
                    flashMode = 2;
                }
                Logger.debug("ImageCapture", "setFlashMode: flashMode = " + flashMode);
                if (flashMode != 0 && flashMode != 1 && flashMode != 2) {
                    PlatformDispatcher.throwIllegalArgumentMessage(
                            Encoders.join(flashMode, "Invalid flash mode: "));
                    break;
                }
                // The mode is written and applied under the use case's flash lock, so a concurrent
                // change cannot slip in between the two steps.
                synchronized (ic.flashLock) {
                    ic.flashMode = flashMode;
                    ic.applyFlashMode();
                }

                // The raw capture goes to its own temp file; the CallbackAdapter receives this
                // handler, that file and the pending result, so the reply is left to it.
                File gallerySave = fileFactory.tempFile("exampleapp-shot-raw", "jpg");
                CaptureMetadata callback = new CaptureMetadata(1);
                // Records whether the front camera took the shot, copied from frontFacing at
                // request time.
                callback.frontCamera = frontFacing;
                ConverterState opts = new ConverterState(1, gallerySave, callback);
                // Set before takePicture so that a second photo call arriving in the meantime is
                // refused.
                capturing = true;
                ic.takePicture(opts, worker, new CallbackAdapter(
                        this, gallerySave, result, 27));
                break;
            }

            case "zoom": {
                // A missing factor means 1.0. The value is clamped between 1 and getMaxZoom, so a
                // factor of 25 on a camera reporting 8 becomes 8.
                float factor = args.get("factor") instanceof Number
                        ? ((Number) args.get("factor")).floatValue() : 1.0f;
                CameraBinding camera = this.camera;
                if (camera != null) {
                    ControlHandle control = camera.getCameraControl();
                    if (control != null) {
                        float clamped = MathUtil.coerceIn(factor, 1.0f, getMaxZoom());
                        ((ControlHandleImpl) control).setZoomRatio(clamped);
                    }
                }
                // Replies success even when no camera or control is bound, so a zoom request
                // without a camera is silently ignored.
                result.success(null);
                break;
            }

            case "focus": {
                float fx = args.get("") instanceof Number
                        ? ((Number) args.get("")).floatValue() : 0.5f;
                float fy = args.get("") instanceof Number
                        ? ((Number) args.get("")).floatValue() : 0.5f;
                CameraBinding camera = this.camera;
                if (camera != null) {
                    float[] scale = renderer != null ? renderer.cropScale : null;
                    if (scale == null) scale = new float[]{1.0f, 1.0f};
                    // Pulls the tap toward the centre by the renderer's crop scale. For example,
                    // fx 0.8 with scale 0.5 gives 0.5 + 0.3 * 0.5 = 0.65; with no renderer or
                    // scale the values are unchanged.
                    fx = 0.5f + (fx - 0.5f) * scale[0];
                    fy = 0.5f + (fy - 0.5f) * scale[1];

                    WindowManager wm = context.getWindowManager();
                    Display display = wm.getDefaultDisplay();
                    CameraDetails cameraInfo = camera.getCameraInfo();
                    ControlHandle control = camera.getCameraControl();
                    // A lens facing of 0 is treated as the front camera.
                    boolean frontFacing = cameraInfo.getLensFacing() == 0;
                    int rotation = 0;
                    try {
                        int orientation = display.getRotation();
                        // For the front camera the rotation is reversed, so 90 becomes 270 and 0
                        // stays 0; any exception here leaves the rotation at 0.
                        rotation = cameraInfo.getSensorRotationDegrees(orientation);
                        if (frontFacing) {
                            rotation = (360 - rotation) % 360;
                        }
                    } catch (Exception ignored) {
                    }

                    // Unless the rotation is 90 or 270, the two coordinates trade places here; the
                    // point built below takes fy as x and fx as y, which swaps them once more.
                    if (rotation != 90 && rotation != 270) {
                        float tmp = fx;
                        fx = fy;
                        fy = tmp;
                    }
                    // Each rotation inverts the coordinates listed for it; rotation 0 inverts
                    // none.
                    switch (rotation) {
                        case 90:
                            fx = 1.0f - fx;
                            break;
                        case 180:
                            fx = 1.0f - fx;
                            fy = 1.0f - fy;
                            break;
                        case 270:
                            fy = 1.0f - fy;
                            break;
                    }
                    // Front cameras additionally invert fy.
                    if (frontFacing) {
                        fy = 1.0f - fy;
                    }

                    float scaleX = 1.0f;
                    float scaleY = 1.0f;
                    PointF point = new PointF(fy / scaleX, fx / scaleY);
                    FocusPoint spot = new FocusPoint();
                    spot.x = point.x;
                    spot.y = point.y;
                    MeteringAction action = new MeteringAction(spot, 7);
                    MeteringAction action2 = new MeteringAction(action);
                    ((ControlHandleImpl) control).startFocusAndMetering(action2);
                }
                // Replies success even when no camera is bound.
                result.success(null);
                break;
            }

            case "torch": {
                Boolean on = args.get("") instanceof Boolean ? (Boolean) args.get("") : null;
                // A missing or non-boolean value turns the torch off.
                boolean torch = on != null && on;
                CameraBinding camera = this.camera;
                // The flash-unit check guards enableTorch. With no camera or no flash unit the
                // call still succeeds but reports false; otherwise it reports the requested torch
                // state.
                boolean hasFlash = camera != null
                        && ((CameraDetailsImpl) camera.getCameraInfo()).camera.hasFlashUnit();
                if (hasFlash) {
                    ((ControlHandleImpl) camera.getCameraControl()).enableTorch(torch);
                    result.success(torch);
                } else {
                    result.success(false);
                }
                break;
            }

            case "flip": {
                toggle(result);
                break;
            }

            case "record": {
                onStart(result);
                break;
            }

            case "cancel": {
                cancel(result);
                break;
            }

            case "stop": {
                onStop(result);
                break;
            }

            case "screen": {
                Boolean bright = args.get("bright") instanceof Boolean ? (Boolean) args.get("bright") : null;
                // Any value other than true restores the saved brightness.
                boolean b = bright != null && bright;
                setScreenBright(b);
                result.success(null);
                break;
            }

            case "open": {
                Boolean front = args.get("front") instanceof Boolean ? (Boolean) args.get("front") : null;
                // Any value other than true passes false as the facing choice.
                boolean isFront = front != null && front;
                FilterPreset lutFilter = new FilterPreset(11);
                // releaseCount is captured before the asynchronous permission request and handed
                // to the callback, which therefore sees the count as it stood when open was
                // called.
                int myToken = releaseCount;
                settings.requestPermissions2(
                        Arrays2.listOf("android.permission.CAMERA"),
                        new PermissionCallback(result, this, myToken, isFront, lutFilter, 1));
                break;
            }

            default:
                // Unknown method names are reported as not implemented.
                result.notImplemented();
        }
    }

    @Override
    public Map<String, Object> getAdditionalInfo() {
        CameraController fr = renderer;
        // A texture id of -1 means no renderer, and so no preview texture, exists yet; maxZoom is
        // widened to double in the map.
        long textureId = fr != null ? fr.textureEntry.id() : -1L;
        return MapUtils.of(
                new Pair2<>("texture", textureId),
                new Pair2<>("front", frontFacing),
                new Pair2<>("maxZoom", (double) getMaxZoom())
        );
    }
}
