/*
 * Turns a finished recording into the answer of its stop, on the camera channel's worker thread:
 * buildMetadata's map, or its RecordingException's code and message, goes back on the main thread.
 */
package unnamed;

import java.io.File;
import java.util.Map;

public final class FinalizeTask implements Runnable {
    public final CameraRecorderChannel channel;
    public final File output;
    public final long durationMs;
    public final CameraSessionToken token;
    public final RestorationResultHandler result;

    public FinalizeTask(CameraRecorderChannel channel, File output, long durationMs, CameraSessionToken token, RestorationResultHandler result) {
        this.channel = channel;
        this.output = output;
        this.durationMs = durationMs;
        this.token = token;
        this.result = result;
    }

    @Override
    public void run() {
        try {
            Map metadata = channel.buildMetadata(output, durationMs, token);
            channel.handler.post(() -> result.success(metadata));
        } catch (RecordingException e) {
            channel.handler.post(() -> result.error(e.code, e.getMessage(), null));
        } catch (RuntimeException e) {
            String message = e.getMessage();
            channel.handler.post(() -> result.error("write_failed", message != null ? message : e.toString(), null));
        }
    }
}
