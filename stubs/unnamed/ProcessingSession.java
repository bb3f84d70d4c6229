/*
 * Stand-in for CameraX's TakePictureRequest in flight: whether it was cancelled, the pipeline that
 * processes it, the capture that must finish before any final result, and whether the image has
 * been captured.
 */
package unnamed;

import java.util.concurrent.Future;

public final class ProcessingSession {
    public final ProcessingPipeline pipeline;
    public final Future captureFuture;
    public boolean cancelled;
    public boolean imageCaptured;

    public ProcessingSession(ProcessingPipeline pipeline, Future captureFuture) {
        this.pipeline = pipeline;
        this.captureFuture = captureFuture;
    }

    public void markImageCaptured() {
        imageCaptured = true;
    }
}
