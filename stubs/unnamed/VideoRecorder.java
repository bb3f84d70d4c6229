/*
 * Stand-in for CameraX's Recorder, as far as its video source state changes reach it: the current
 * recording and the one waiting to start, a pending stop, and the encoder. It records through
 * RecordingHandle: a surface-input H.264 encoder whose surface the bound camera streams into, AAC
 * from the microphone when audio is on, and a muxer writing the file; its hooks (video and audio
 * encoders, muxer, the recorder's thread) come from CaptureConfigBuilder.
 */
package unnamed;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.MediaRecorder;
import android.util.Size;
import android.view.Surface;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Future;

public class VideoRecorder {
    /** The quality selector of a recorder built without one: the highest quality, else higher. */
    public static final Object DEFAULTS = ResolutionPreset.of(Resolution.DEFAULT, new ResolutionSize(Resolution.DEFAULT, 1));

    /** The media settings, as CameraX's observable of them. */
    public final StateData specSource;
    public final RecorderFactory videoFactory;
    public final RecorderFactory audioFactory;
    public final RecorderFactory muxerFactory;
    public final RecorderFactory outputFactory;
    public final long minFreeBytes;
    /** The camera the video use case is bound to, null while unbound. */
    public volatile CameraImpl boundCamera;
    /** The encoder surface of the running recording, for the camera's session; null without one. */
    public volatile Surface inputSurface;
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

    public VideoRecorder(MediaSettings spec, RecorderFactory videoFactory, RecorderFactory audioFactory,
                         RecorderFactory muxerFactory, RecorderFactory outputFactory, long minFreeBytes) {
        this.specSource = new StateData(spec);
        this.videoFactory = videoFactory;
        this.audioFactory = audioFactory;
        this.muxerFactory = muxerFactory;
        this.outputFactory = outputFactory;
        this.minFreeBytes = minFreeBytes;
    }

    /** The current value of an observable (the media settings of specSource). */
    public static Object unwrap(Object source) {
        return ((StateData) source).getValue();
    }

    /** The video size: the quality selector's pick among the sizes the bound camera records. */
    public Size videoSize() {
        MediaSettings spec = (MediaSettings) unwrap(specSource);
        CameraImpl camera = boundCamera;
        List<Size> supported = null;
        if (camera != null) {
            StreamConfigurationMap map = camera.characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            Size[] sizes = map != null ? map.getOutputSizes(MediaRecorder.class) : null;
            supported = sizes != null ? Arrays.asList(sizes) : null;
        }
        return spec.video.quality.resolve(supported);
    }

    public static void releaseEncoder(VideoEncoder encoder) {
        encoder.release();
    }

    /** Stops a recording: it hears a final event with the code, and the error when one is given. */
    public void stopSession(RecordingSession session, int code, Throwable error) {
        session.stopping = true;
        if (session.handle != null) {
            // A running recording ends its file first; its FINALIZE follows.
            session.handle.stop(code, error);
            return;
        }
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
