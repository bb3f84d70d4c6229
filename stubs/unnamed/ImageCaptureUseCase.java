/*
 * Stands in for CameraX's ImageCapture: the still-capture use case. Bound to a camera it keeps a
 * JPEG ImageReader among the session's surfaces; takePicture sends one still capture to it (once
 * the camera's session runs) and writes the JPEG that comes back to the file of the output
 * options.
 */
package unnamed;

import android.graphics.ImageFormat;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.ExifInterface;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;
import android.view.Surface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.concurrent.Executor;

public class ImageCaptureUseCase extends CameraUseCase {
    public static final ImageCaptureSettings DEFAULT_CONFIG = new ImageCaptureSettings();
    /** The still size when no resolution selector says otherwise. */
    public static final Size DEFAULT_SIZE = new Size(2560, 1440);

    public final OptionBundle options;
    public final Object flashLock = new Object();
    /** 0 auto, 1 on, 2 off. */
    public int flashMode = 2;
    private final Handler main = new Handler(Looper.getMainLooper());
    /** Pictures sent to the camera, waiting for their image. */
    private final ArrayDeque<PendingPicture> pending = new ArrayDeque<>();
    /** Pictures asked for while the camera had no session yet. */
    private final ArrayDeque<PendingPicture> waiting = new ArrayDeque<>();
    private ImageReader reader;
    private CameraImpl bound;

    public ImageCaptureUseCase(OptionBundle options) {
        this.options = options;
    }

    /** Puts the flash mode on the bound camera's exposure. */
    public void applyFlashMode() {
        CameraImpl camera = bound;
        if (camera == null) {
            return;
        }
        AeMode mode = flashMode == 0 ? AeMode.ON_AUTO_FLASH : flashMode == 1 ? AeMode.ON_ALWAYS_FLASH : AeMode.ON;
        CameraRequestSettings.update(camera.control.settings, mode, null, null, null, null, null, null, null, null, null, 0x3fe);
        camera.applyRepeating();
    }

    /** Takes one picture into the options' file; the callback hears on executor how it went. */
    public void takePicture(ConverterState outputOptions, Executor executor, ImageSavedCallback callback) {
        main.post(() -> {
            CameraImpl camera = bound;
            PendingPicture picture = new PendingPicture(outputOptions, executor, callback);
            if (camera == null || reader == null) {
                picture.fail(new IllegalStateException("Not bound to a valid Camera"));
                return;
            }
            waiting.add(picture);
            if (camera.session != null) {
                onSessionConfigured();
            }
        });
    }

    /** Sends the waiting pictures' still captures. */
    @Override
    public void onSessionConfigured() {
        CameraImpl camera = bound;
        while (camera != null && reader != null && !waiting.isEmpty()) {
            PendingPicture picture = waiting.poll();
            pending.add(picture);
            int rotation = camera.info.getSensorRotationDegrees(Surface.ROTATION_0);
            if (!camera.capture(reader.getSurface(), rotation)) {
                pending.remove(picture);
                picture.fail(new IllegalStateException("The camera has no session"));
            }
        }
    }

    @Override
    public void onAttached(CameraImpl camera) {
        bound = camera;
        Size size = stillSize(camera.characteristics);
        reader = ImageReader.newInstance(size.getWidth(), size.getHeight(), ImageFormat.JPEG, 2);
        reader.setOnImageAvailableListener(this::onImage, main);
        applyFlashMode();
    }

    @Override
    public void onDetached(CameraImpl camera) {
        bound = null;
        waiting.addAll(pending);
        pending.clear();
        while (!waiting.isEmpty()) {
            waiting.poll().fail(new IllegalStateException("The camera was closed"));
        }
        if (reader != null) {
            reader.close();
            reader = null;
        }
    }

    @Override
    public Surface sessionSurface() {
        return reader != null ? reader.getSurface() : null;
    }

    @Override
    public boolean isStreaming() {
        return false;
    }

    private Size stillSize(CameraCharacteristics characteristics) {
        ResolutionSelectorBuilder selector = (ResolutionSelectorBuilder) options.retrieveOption(ResolutionOptions.SELECTOR, null);
        StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        Size[] sizes = map != null ? map.getOutputSizes(ImageFormat.JPEG) : null;
        if (selector == null) {
            return DEFAULT_SIZE;
        }
        return selector.select(sizes != null ? Arrays.asList(sizes) : null);
    }

    private void onImage(ImageReader source) {
        Image image = source.acquireNextImage();
        PendingPicture picture = pending.poll();
        if (image == null) {
            return;
        }
        try {
            if (picture != null) {
                picture.save(image);
            }
        } finally {
            image.close();
        }
    }

    /** One picture asked for: where it goes and who hears of it. */
    private static final class PendingPicture {
        final ConverterState outputOptions;
        final Executor executor;
        final ImageSavedCallback callback;

        PendingPicture(ConverterState outputOptions, Executor executor, ImageSavedCallback callback) {
            this.outputOptions = outputOptions;
            this.executor = executor;
            this.callback = callback;
        }

        void fail(Exception error) {
            executor.execute(() -> callback.onError(error));
        }

        /** Writes the JPEG bytes; a front camera's picture is marked mirrored in its EXIF. */
        void save(Image image) {
            File file = outputOptions.file;
            try {
                ByteBuffer buffer = image.getPlanes()[0].getBuffer();
                byte[] bytes = new byte[buffer.remaining()];
                buffer.get(bytes);
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(bytes);
                }
                if (outputOptions.metadata != null && outputOptions.metadata.frontCamera) {
                    ExifInterface exif = new ExifInterface(file.getPath());
                    exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_FLIP_HORIZONTAL));
                    exif.saveAttributes();
                }
                executor.execute(() -> callback.onImageSaved(file));
            } catch (IOException | RuntimeException e) {
                fail(e);
            }
        }
    }
}
