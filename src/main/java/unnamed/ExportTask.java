/*
 * The export that VideoProcessor.runExport posts to its worker thread: starts the job there with
 * the request and encoder settings, and passes its progress to the cancel token and the token's
 * listener. The job itself counts down done when it ends.
 */
package unnamed;

import java.io.File;

public final class ExportTask implements Runnable {
    public final VideoProcessor processor;
    public final ExportJob job;
    public final Integer bitrate;
    public final TranscodeStep options;
    public final double durationSeconds;
    public final String mimeType;
    public final TranscodeRequest request;
    public final CameraSessionToken token;
    public final File output;

    public ExportTask(VideoProcessor processor, ExportJob job, Integer bitrate, TranscodeStep options, double durationSeconds,
                      String mimeType, TranscodeRequest request, CameraSessionToken token, File output) {
        this.processor = processor;
        this.job = job;
        this.bitrate = bitrate;
        this.options = options;
        this.durationSeconds = durationSeconds;
        this.mimeType = mimeType;
        this.request = request;
        this.token = token;
        this.output = output;
    }

    @Override
    public void run() {
        float rateFactor = options != null ? options.rateFactor : 0f;
        int hdrMode = options != null ? options.hdrMode : 0;
        job.start(processor.handler, request, output, mimeType, bitrate, rateFactor, hdrMode, durationSeconds, progress -> {
            CameraSessionToken sink = token;
            if (sink != null) {
                sink.progress = progress;
                ProgressListener listener = sink.listener;
                if (listener != null) {
                    listener.onProgress(progress);
                }
            }
        });
    }
}
