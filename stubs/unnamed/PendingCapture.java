/*
 * Stands in for CameraX's PendingRecording: a recording set up on a recorder and its file, with
 * audio on or off and whether it outlives its use case's unbinding (persistent); start begins it.
 */
package unnamed;

import android.os.Handler;

import java.io.IOException;
import java.util.concurrent.Executor;

public final class PendingCapture {
    public final Object context;
    public final VideoRecorder recorder;
    public final FileOutputOptionsHolder output;
    public boolean audioEnabled;
    public boolean persistent;

    public PendingCapture(Object context, VideoRecorder recorder, FileOutputOptionsHolder output) {
        this.context = context;
        this.recorder = recorder;
        this.output = output;
    }

    /**
     * Starts the recording; the listener hears its events on executor. A recorder records one
     * file at a time: a second start while one runs is an IllegalStateException.
     */
    public RecordingHandle start(Executor executor, ResultConsumer listener) {
        synchronized (recorder) {
            if (recorder.recording != null) {
                throw new IllegalStateException("A recording is already in progress. Previous recordings must be stopped before a new recording can be started.");
            }
            Handler thread;
            try {
                thread = (Handler) recorder.outputFactory.create("PonChatRecorder");
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            RecordingSession session = new RecordingSession(event -> executor.execute(() -> listener.accept(event)));
            RecordingHandle handle = new RecordingHandle(recorder, this, session, thread);
            session.handle = handle;
            recorder.recording = session;
            handle.start();
            return handle;
        }
    }
}
