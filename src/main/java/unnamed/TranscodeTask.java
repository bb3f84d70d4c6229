/*
 * transcodeVideo's work on the video executor: VideoProcessor.compress with the job as its control,
 * answered on the main thread with compress's map, or with {error, message} when it fails (error
 * "cancelled" after cancelTranscode). The job leaves the registry once it is answered.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class TranscodeTask implements Runnable {
    public final MediaGalleryPlugin plugin;
    public final String path;
    public final boolean high;
    public final long maxBytes;
    public final TranscodeJob job;
    public final String id;
    public final RestorationResultHandler result;

    public TranscodeTask(MediaGalleryPlugin plugin, String path, boolean high, long maxBytes, TranscodeJob job, String id, RestorationResultHandler result) {
        this.plugin = plugin;
        this.path = path;
        this.high = high;
        this.maxBytes = maxBytes;
        this.job = job;
        this.id = id;
        this.result = result;
    }

    @Override
    public void run() {
        Map answer;
        try {
            if (job.cancelled) {
                throw new RecordingException("cancelled", "cancelled");
            }
            answer = plugin.pathHelper.compress(path, high, maxBytes, job);
            job.progress = 1.0;
        } catch (Throwable failure) {
            answer = new LinkedHashMap();
            String message = failure.getMessage();
            answer.put("error", failure instanceof PluginException ? ((PluginException) failure).code : "export_failed");
            answer.put("message", message == null ? failure.toString() : message);
        }
        Map reply = answer;
        plugin.mainHandler.post(() -> {
            plugin.transcoder.jobs.remove(id, job);
            result.success(reply);
        });
    }
}
