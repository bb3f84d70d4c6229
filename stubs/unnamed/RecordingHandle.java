/*
 * Stands in for CameraX's Recording, and does the recording on the recorder's thread: a
 * surface-input H.264 encoder whose surface the bound camera streams into, AAC from the microphone
 * when audio is on, and a muxer writing both into the file. The listener hears START once the
 * encoders run, STATUS as data is written (at most every 100 ms), and FINALIZE when the file is
 * closed; a file without any sample ends with code 8 (no valid data).
 */
package unnamed;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Size;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Runs one recording on the thread of the given Handler: start posts setUp, which opens the muxer
 * on the output file, starts an H.264 encoder fed through an input surface and, when audio is on,
 * an AAC encoder fed from an AudioRecord, then hands the surface to the recorder and asks the
 * bound camera, on the main thread, for a new session. pump then reposts itself on that thread,
 * moving microphone PCM into the audio encoder and encoded samples into the muxer, keeping copies
 * of samples until every track is added, and checking the duration and size limits. close, stop, a
 * reached limit or an encoding failure leads to finish, which ends the input and drains until 200
 * ms pass without output. end then releases everything, clears the surface, calls finishStop,
 * emits FINALIZE and quits the looper.
 */
public final class RecordingHandle {
    private static final String TAG = "Recorder";

    public final VideoRecorder recorder;
    public final PendingCapture pending;
    public final RecordingSession session;
    private final Handler thread;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
    private final ArrayList<Object[]> waiting = new ArrayList<>();
    private MediaMuxer muxer;
    private MediaCodec video;
    private MediaCodec audio;
    private AudioRecord microphone;
    private byte[] pcm;
    private int videoTrack = -1;
    private int audioTrack = -1;
    private boolean muxerStarted;
    private boolean videoEnded;
    private boolean audioEnded;
    private long startNanos;
    private long firstUs = -1;
    private long lastUs = -1;
    private long bytes;
    private long statusBytes;
    private long statusNanos;
    private boolean finishing;

    public RecordingHandle(VideoRecorder recorder, PendingCapture pending, RecordingSession session, Handler thread) {
        this.recorder = recorder;
        this.pending = pending;
        this.session = session;
        this.thread = thread;
    }

    /**
     * Unlike CameraX's Recording, which also has pause, resume and mute, this one can only be
     * started and stopped.
     */
    void start() {
        thread.post(this::setUp);
    }

    /** Stops the recording (Recording.close); the FINALIZE follows once the file is closed. */
    public void close() {
        session.stopping = true;
        thread.post(() -> finish(0, null));
    }

    /** Stops the recording with an error code (VideoRecorder.stopSession). */
    public void stop(int code, Throwable cause) {
        // CameraX's Recording.stop takes no arguments; here the caller picks the error code and
        // cause that FINALIZE carries.
        thread.post(() -> finish(code, cause));
    }

    private void setUp() {
        MediaSettings spec = (MediaSettings) VideoRecorder.unwrap(recorder.specSource);
        try {
            muxer = (MediaMuxer) recorder.muxerFactory.create(pending.output.internalOptions.file.getPath());
        } catch (Exception e) {
            end(5, e);
            return;
        }
        try {
            Size size = recorder.videoSize();
            int bitrate = spec.video.bitrate > 0 ? spec.video.bitrate : size.getWidth() * size.getHeight() * 4;
            MediaFormat videoFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, size.getWidth(), size.getHeight());
            videoFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            videoFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
            videoFormat.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
            videoFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
            video = (MediaCodec) recorder.videoFactory.create(MediaFormat.MIMETYPE_VIDEO_AVC);
            video.configure(videoFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            Surface surface = video.createInputSurface();
            video.start();
            if (pending.audioEnabled) {
                AudioSettings sound = spec.audio;
                MediaFormat audioFormat = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, sound.sampleRate, sound.channelCount);
                audioFormat.setInteger(MediaFormat.KEY_BIT_RATE, sound.bitrate);
                audioFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
                audio = (MediaCodec) recorder.audioFactory.create(MediaFormat.MIMETYPE_AUDIO_AAC);
                audio.configure(audioFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                audio.start();
                int channels = sound.channelCount == 1 ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO;
                int minimum = AudioRecord.getMinBufferSize(sound.sampleRate, channels, AudioFormat.ENCODING_PCM_16BIT);
                microphone = new AudioRecord(MediaRecorder.AudioSource.CAMCORDER, sound.sampleRate, channels,
                        AudioFormat.ENCODING_PCM_16BIT, Math.max(minimum, 4096) * 2);
                microphone.startRecording();
                pcm = new byte[Math.max(minimum, 4096)];
            }
            startNanos = System.nanoTime();
            recorder.inputSurface = surface;
            if (surface != null) {
                refreshCamera();
            }
        } catch (Exception e) {
            Log.w(TAG, "recording not started: " + e);
            end(7, e);
            return;
        }
        emit(RecordingEvent.START, 0, null);
        thread.post(this::pump);
    }

    /** Moves data from the microphone to the encoder and from the encoders to the muxer. */
    private void pump() {
        if (finishing) {
            return;
        }
        try {
            feedAudio(false);
            drain(video, true);
            drain(audio, false);
        } catch (RuntimeException e) {
            finish(6, e);
            return;
        }
        long now = System.nanoTime();
        if (bytes > statusBytes && (statusBytes == 0 || now - statusNanos >= 100_000_000L)) {
            statusBytes = bytes;
            statusNanos = now;
            emit(RecordingEvent.STATUS, 0, null);
        }
        OutputOptionsData limits = pending.output.internalOptions;
        if (limits.durationLimitMillis > 0 && durationNanos() >= limits.durationLimitMillis * 1_000_000L) {
            finish(9, null);
            return;
        }
        if (limits.fileSizeLimit > 0 && bytes >= limits.fileSizeLimit) {
            finish(2, null);
            return;
        }
        // A short rest, then the next round after whatever else waits on the thread (a stop).
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        thread.post(this::pump);
    }

    private void feedAudio(boolean endOfStream) {
        if (audio == null || audioEnded) {
            return;
        }
        int index = audio.dequeueInputBuffer(0);
        if (index < 0) {
            return;
        }
        ByteBuffer buffer = audio.getInputBuffer(index);
        int read = endOfStream ? 0 : microphone.read(pcm, 0, Math.min(pcm.length, buffer.remaining()));
        if (read > 0) {
            buffer.put(pcm, 0, read);
        }
        long ptsUs = (System.nanoTime() - startNanos) / 1000L;
        audio.queueInputBuffer(index, 0, Math.max(read, 0), ptsUs, endOfStream ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
    }

    private void drain(MediaCodec codec, boolean isVideo) {
        if (codec == null) {
            return;
        }
        while (true) {
            int index = codec.dequeueOutputBuffer(info, 0);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                return;
            }
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                if (isVideo && videoTrack < 0) {
                    videoTrack = muxer.addTrack(codec.getOutputFormat());
                } else if (!isVideo && audioTrack < 0) {
                    audioTrack = muxer.addTrack(codec.getOutputFormat());
                }
                startMuxer();
                continue;
            }
            if (index < 0) {
                continue;
            }
            ByteBuffer data = codec.getOutputBuffer(index);
            boolean config = (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0;
            if (!config && info.size > 0 && data != null) {
                write(isVideo ? videoTrack : audioTrack, data, info);
            }
            boolean ended = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
            codec.releaseOutputBuffer(index, false);
            if (ended) {
                if (isVideo) {
                    videoEnded = true;
                } else {
                    audioEnded = true;
                }
                return;
            }
        }
    }

    /** The muxer starts once every encoder has told its format. */
    private void startMuxer() {
        if (muxerStarted || videoTrack < 0 || (audio != null && audioTrack < 0)) {
            return;
        }
        muxer.start();
        muxerStarted = true;
        for (Object[] sample : waiting) {
            MediaCodec.BufferInfo held = (MediaCodec.BufferInfo) sample[2];
            write((Integer) sample[0], ByteBuffer.wrap((byte[]) sample[1]), held);
        }
        waiting.clear();
    }

    private void write(int track, ByteBuffer data, MediaCodec.BufferInfo sampleInfo) {
        if (!muxerStarted || track < 0) {
            // Kept until the muxer starts, as a copy, since the encoder reuses its buffer.
            byte[] copy = new byte[sampleInfo.size];
            data.position(sampleInfo.offset);
            data.get(copy, 0, sampleInfo.size);
            MediaCodec.BufferInfo held = new MediaCodec.BufferInfo();
            held.set(0, sampleInfo.size, sampleInfo.presentationTimeUs, sampleInfo.flags);
            waiting.add(new Object[]{track, copy, held});
            return;
        }
        data.position(sampleInfo.offset);
        data.limit(sampleInfo.offset + sampleInfo.size);
        muxer.writeSampleData(track, data, sampleInfo);
        bytes += sampleInfo.size;
        if (firstUs < 0) {
            firstUs = sampleInfo.presentationTimeUs;
        }
        lastUs = Math.max(lastUs, sampleInfo.presentationTimeUs);
    }

    private long durationNanos() {
        return firstUs < 0 ? 0L : (lastUs - firstUs) * 1000L;
    }

    /**
     * Ends the input, drains what the encoders still hold (up to 200 ms without output), closes
     * the file and sends FINALIZE.
     */
    private void finish(int code, Throwable cause) {
        if (finishing) {
            return;
        }
        finishing = true;
        session.stopping = true;
        int finalCode = code;
        try {
            feedAudio(true);
            if (recorder.inputSurface != null) {
                video.signalEndOfInputStream();
            } else {
                // No surface, no frames: the video has nothing more to give.
                videoEnded = true;
            }
            long quiet = System.nanoTime();
            while (!(videoEnded && (audio == null || audioEnded)) && System.nanoTime() - quiet < 200_000_000L) {
                long before = bytes;
                drain(video, true);
                drain(audio, false);
                if (bytes != before) {
                    quiet = System.nanoTime();
                }
                Thread.sleep(5);
            }
        } catch (RuntimeException | InterruptedException e) {
            if (finalCode == 0) {
                finalCode = 6;
                cause = e;
            }
        }
        end(finalCode, cause);
    }

    /** Releases everything, closes the file and tells the listener how the recording ended. */
    private void end(int code, Throwable cause) {
        finishing = true;
        if (microphone != null) {
            microphone.stop();
            microphone.release();
        }
        for (MediaCodec codec : new MediaCodec[]{video, audio}) {
            if (codec != null) {
                try {
                    codec.stop();
                } catch (RuntimeException ignored) {
                }
                codec.release();
            }
        }
        boolean hadSurface = recorder.inputSurface != null;
        recorder.inputSurface = null;
        if (hadSurface) {
            refreshCamera();
        }
        int finalCode = code;
        if (muxer != null) {
            try {
                if (muxerStarted && bytes > 0) {
                    muxer.stop();
                }
            } catch (RuntimeException e) {
                if (finalCode == 0) {
                    finalCode = 6;
                    cause = e;
                }
            }
            try {
                muxer.release();
            } catch (RuntimeException ignored) {
            }
        }
        if (bytes == 0 && (finalCode == 0 || finalCode == 9 || finalCode == 2)) {
            finalCode = 8;
        }
        recorder.finishStop(finalCode != 0);
        emit(RecordingEvent.FINALIZE, finalCode, cause);
        thread.getLooper().quitSafely();
    }

    /** The camera makes a new session with or without the encoder's surface. */
    private void refreshCamera() {
        main.post(() -> {
            CameraImpl camera = recorder.boundCamera;
            if (camera != null) {
                camera.updateSession();
            }
        });
    }

    private void emit(int type, int error, Throwable cause) {
        session.eventConsumer.accept(new RecordingEvent(type, error, cause, new RecordingStats(durationNanos(), bytes)));
    }
}
