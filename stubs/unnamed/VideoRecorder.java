/*
 * Stand-in for CameraX's Recorder, as far as its video source state changes reach it: the current
 * recording and the one waiting to start, a pending stop, and the encoder.
 */
package unnamed;

import java.util.concurrent.Future;

public class VideoRecorder {
    public VideoSourceState videoSourceState = VideoSourceState.INACTIVE;
    public RecordingSession recording;
    public RecordingSession pendingRecording;
    public PendingStop pendingStop;
    public boolean stopPending;
    public Future pendingFuture;
    public VideoEncoder videoEncoder;
    /** The first error of the audio source, and the state it put the audio in. */
    public Throwable sourceError;
    public SourceState sourceState;

    public static void releaseEncoder(VideoEncoder encoder) {
        encoder.release();
    }

    /** Stops a recording: it hears a final event with the code, and the error when one is given. */
    public void stopSession(RecordingSession session, int code, Throwable error) {
        session.stopping = true;
        session.eventConsumer.accept(new RecordingEvent(code, error));
    }

    /** The recording is over, failed or not; no stop is pending any more. */
    public void finishStop(boolean failed) {
        recording = null;
        stopPending = false;
    }

    public void setSourceState(SourceState state) {
        sourceState = state;
    }

    /** Stops the current recording, as failed (with sourceError) when error is set. */
    public void stop(boolean error) {
        RecordingSession session = recording;
        if (session != null && !session.stopping) {
            stopSession(session, error ? 1 : 0, error ? sourceError : null);
        }
    }
}
