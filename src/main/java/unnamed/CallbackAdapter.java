/*
 * The story camera's photo callback (kind 27), on the channel's worker: the raw picture is scaled
 * down to a JPEG of at most 2560 px, the raw file deleted, and the result answered on the main
 * thread with the picture's path and size; a failed picture answers "capture_failed".
 */
package unnamed;

import java.io.File;
import java.util.Map;

public final class CallbackAdapter implements ImageSavedCallback {
    public final StoryCameraHandler handler;
    public final File rawFile;
    public final RestorationResultHandler result;
    public final int kind;

    public CallbackAdapter(StoryCameraHandler handler, File rawFile, RestorationResultHandler result, int kind) {
        this.handler = handler;
        this.rawFile = rawFile;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void onImageSaved(File file) {
        Map<String, Object> picture;
        try {
            picture = StoryCameraHandler.downscalePhoto(handler, file);
        } catch (Exception e) {
            picture = null;
        } finally {
            rawFile.delete();
        }
        Map<String, Object> answer = picture;
        handler.handler.post(() -> {
            handler.capturing = false;
            if (answer != null) {
                result.success(answer);
            } else {
                result.error("capture_failed", "not a picture", null);
            }
        });
    }

    @Override
    public void onError(Exception error) {
        rawFile.delete();
        String message = error.getMessage();
        handler.handler.post(() -> {
            handler.capturing = false;
            result.error("capture_failed", message != null ? message : error.toString(), null);
        });
    }
}
