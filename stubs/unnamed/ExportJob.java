/*
 * Stand-in for one run of media3's Transformer: exports a TranscodeRequest to an MP4 file with the
 * platform's MediaExtractor, MediaCodec and MediaMuxer. The video track is decoded, each frame is
 * turned upright, clipped to the item's bounds, passed through the item's effects and encoded anew;
 * the audio track, unless removed, is copied as it is. The work runs in small steps posted to the
 * handler it is started on, so that a cancel posted there between steps stops it. When it ends,
 * error holds what went wrong (null on success) and done is counted down.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.Image;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Build;
import android.os.Handler;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.DoubleConsumer;

public final class ExportJob {
    public final CountDownLatch done = new CountDownLatch(1);
    public volatile Throwable error;

    private Handler handler;
    private TranscodeRequest request;
    private File output;
    private String mimeType;
    private int bitrate;
    private float rateFactor;
    private DoubleConsumer progress;
    private long startUs;
    private long endUs;
    private long durationUs;
    private int rotation;
    private MediaExtractor videoInput;
    private MediaExtractor audioInput;
    private MediaFormat audioFormat;
    private MediaCodec decoder;
    private MediaCodec encoder;
    private MediaMuxer muxer;
    private int videoTrack = -1;
    private int audioTrack = -1;
    private boolean muxerStarted;
    private boolean inputDone;
    private boolean decoderDone;
    private boolean encoderDone;
    private boolean finished;
    private int framesWritten;
    private final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

    /**
     * Opens the source and its decoder and schedules the steps on handler. bitrate is the video
     * bitrate (null keeps 2,000,000), rateFactor scales the encoder's operating rate (0 leaves it),
     * hdrMode 1 asks the decoder for SDR output, durationSeconds sizes the progress reports.
     */
    public void start(Handler handler, TranscodeRequest request, File output, String mimeType, Integer bitrate,
                      float rateFactor, int hdrMode, double durationSeconds, DoubleConsumer progress) {
        this.handler = handler;
        this.request = request;
        this.output = output;
        this.mimeType = mimeType;
        // A missing bitrate falls back to a fixed 2,000,000 bits per second in this stub, whereas
        // media3's default encoder factory estimates a bitrate from the output's resolution and
        // frame rate.
        this.bitrate = bitrate != null ? bitrate : 2_000_000;
        this.rateFactor = rateFactor;
        this.progress = progress;
        ClipSpec clip = request.mediaItem.clipping;
        this.startUs = clip.startPositionUs;
        this.endUs = clip.endPositionUs;
        this.durationUs = (long) (durationSeconds * 1_000_000L);
        try {
            String path = request.mediaItem.localConfiguration.uri.getPath();
            videoInput = new MediaExtractor();
            int video = selectTrack(videoInput, path, "video/");
            if (video < 0) {
                throw new ExportException("no video track", null, 3003);
            }
            MediaFormat format = videoInput.getTrackFormat(video);
            rotation = format.containsKey(MediaFormat.KEY_ROTATION) ? format.getInteger(MediaFormat.KEY_ROTATION) : 0;
            if (!request.removeAudio) {
                audioInput = new MediaExtractor();
                int audio = selectTrack(audioInput, path, "audio/");
                if (audio >= 0) {
                    audioFormat = audioInput.getTrackFormat(audio);
                } else {
                    audioInput.release();
                    audioInput = null;
                }
            }
            if (startUs > 0) {
                videoInput.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            }
            try {
                decoder = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
            } catch (Exception e) {
                throw new ExportException("no decoder for " + format.getString(MediaFormat.KEY_MIME), e, 3003);
            }
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
            // Only hdrMode 1 changes anything in this stub, and only from API 31, where it asks
            // the platform decoder for SDR output; media3 also defines other HDR modes, such as
            // tone mapping with OpenGL, which this stub ignores.
            if (hdrMode == 1 && Build.VERSION.SDK_INT >= 31) {
                format.setInteger(MediaFormat.KEY_COLOR_TRANSFER_REQUEST, MediaFormat.COLOR_TRANSFER_SDR_VIDEO);
            }
            try {
                decoder.configure(format, null, null, 0);
                decoder.start();
            } catch (Exception e) {
                throw new ExportException("the decoder did not start", e, 3001);
            }
            muxer = new MediaMuxer(output.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (Exception e) {
            finish(e instanceof ExportException ? e : new ExportException(String.valueOf(e.getMessage()), e, 2000));
            return;
        }
        handler.post(this::step);
    }

    /** Stops the export; reason, when given, becomes its error. */
    public void cancel(Throwable reason) {
        // Unlike media3's Transformer, whose cancel() takes no argument and reports no error, this
        // stub's cancel stores the given reason as error, deletes the output and counts down done.
        // A cancel with a null reason therefore ends the export looking like a success, with
        // progress reported as 1.0.
        if (!finished) {
            finish(reason);
        }
    }

    private static int selectTrack(MediaExtractor extractor, String path, String prefix) throws Exception {
        extractor.setDataSource(path);
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith(prefix)) {
                extractor.selectTrack(i);
                return i;
            }
        }
        return -1;
    }

    private void step() {
        if (finished) {
            return;
        }
        try {
            // A bounded amount of work per step, then the handler may run a cancel.
            for (int round = 0; round < 8 && !encoderDone; round++) {
                feedDecoder();
                drainDecoder();
                drainEncoder();
            }
            if (encoderDone) {
                // In this stub, every audio sample is written in one pass only after the video
                // encoder has reached its end of stream, so the two tracks are not interleaved as
                // media3's muxer wrapper interleaves them.
                copyAudio();
                if (framesWritten == 0) {
                    throw new ExportException("no frame was encoded", null, 1001);
                }
                finish(null);
                return;
            }
        } catch (Exception e) {
            finish(e instanceof ExportException ? e : new ExportException(String.valueOf(e.getMessage()), e, 1001));
            return;
        }
        handler.post(this::step);
    }

    private void feedDecoder() {
        if (inputDone) {
            return;
        }
        int index = decoder.dequeueInputBuffer(0);
        if (index < 0) {
            return;
        }
        ByteBuffer buffer = decoder.getInputBuffer(index);
        int size = buffer == null ? -1 : videoInput.readSampleData(buffer, 0);
        long time = videoInput.getSampleTime();
        if (size < 0 || (endUs != Long.MIN_VALUE && time > endUs)) {
            decoder.queueInputBuffer(index, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            inputDone = true;
            return;
        }
        decoder.queueInputBuffer(index, 0, size, time, 0);
        if (!videoInput.advance()) {
            inputDone = true;
            int last = decoder.dequeueInputBuffer(0);
            if (last >= 0) {
                decoder.queueInputBuffer(last, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            } else {
                inputDone = false;
                endPending = true;
            }
        }
    }

    /** An end of input that found no free buffer, queued on a later step. */
    private boolean endPending;

    private void drainDecoder() throws ExportException {
        if (endPending) {
            int index = decoder.dequeueInputBuffer(0);
            if (index >= 0) {
                decoder.queueInputBuffer(index, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                endPending = false;
                inputDone = true;
            }
        }
        if (decoderDone) {
            return;
        }
        int index = decoder.dequeueOutputBuffer(info, 0);
        if (index < 0) {
            return;
        }
        boolean end = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
        long time = info.presentationTimeUs;
        Bitmap frame = null;
        if (info.size > 0 && time >= startUs && (endUs == Long.MIN_VALUE || time <= endUs)) {
            frame = readFrame(index);
        }
        decoder.releaseOutputBuffer(index, false);
        if (frame != null) {
            encodeFrame(frame, time - startUs);
        }
        if (end) {
            decoderDone = true;
            if (encoder == null) {
                encoderDone = true;
            } else {
                int input = dequeueEncoderInput();
                encoder.queueInputBuffer(input, 0, 0, Math.max(0L, time - startUs), MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            }
        }
    }

    /** The decoded frame as an upright ARGB bitmap, or null when its layout cannot be read. */
    private Bitmap readFrame(int index) {
        MediaFormat format = decoder.getOutputFormat();
        int width = format.containsKey(MediaFormat.KEY_WIDTH) ? format.getInteger(MediaFormat.KEY_WIDTH) : 0;
        int height = format.containsKey(MediaFormat.KEY_HEIGHT) ? format.getInteger(MediaFormat.KEY_HEIGHT) : 0;
        int[] pixels;
        Image image = decoder.getOutputImage(index);
        if (image != null) {
            width = image.getWidth();
            height = image.getHeight();
            pixels = YuvFrames.toArgb(image);
            image.close();
        } else {
            ByteBuffer buffer = decoder.getOutputBuffer(index);
            int colorFormat = format.containsKey(MediaFormat.KEY_COLOR_FORMAT) ? format.getInteger(MediaFormat.KEY_COLOR_FORMAT) : 0;
            if (buffer == null || width <= 0 || height <= 0 || info.size < width * height * 3 / 2) {
                return null;
            }
            byte[] data = new byte[info.size];
            buffer.position(info.offset);
            buffer.get(data);
            boolean semiPlanar = colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
            pixels = YuvFrames.toArgb(data, width, height, semiPlanar);
        }
        Bitmap frame = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        if (rotation % 360 != 0) {
            Matrix turn = new Matrix();
            turn.setRotate(rotation);
            frame = Bitmap.createBitmap(frame, 0, 0, width, height, turn, true);
        }
        return frame;
    }

    private void encodeFrame(Bitmap frame, long timeUs) throws ExportException {
        List effects = request.effects.videoEffects;
        // In this stub, each video effect must be a FrameFilter that is applied to a Bitmap on the
        // handler's thread, and a null result drops the frame. media3 instead runs video effects
        // on the GPU through OpenGL in its frame processor.
        for (Object effect : effects) {
            frame = ((FrameFilter) effect).apply(frame, timeUs);
            if (frame == null) {
                return;
            }
        }
        int width = frame.getWidth() / 2 * 2;
        int height = frame.getHeight() / 2 * 2;
        if (encoder == null) {
            startEncoder(width, height);
        }
        MediaFormat input = encoder.getInputFormat();
        int encoderWidth = input.containsKey(MediaFormat.KEY_WIDTH) ? input.getInteger(MediaFormat.KEY_WIDTH) : width;
        int encoderHeight = input.containsKey(MediaFormat.KEY_HEIGHT) ? input.getInteger(MediaFormat.KEY_HEIGHT) : height;
        if (frame.getWidth() != encoderWidth || frame.getHeight() != encoderHeight) {
            frame = Bitmap.createScaledBitmap(frame, encoderWidth, encoderHeight, true);
        }
        int[] pixels = new int[encoderWidth * encoderHeight];
        frame.getPixels(pixels, 0, encoderWidth, 0, 0, encoderWidth, encoderHeight);
        int index = dequeueEncoderInput();
        Image image = encoder.getInputImage(index);
        int size = encoderWidth * encoderHeight * 3 / 2;
        if (image != null) {
            YuvFrames.fromArgb(pixels, encoderWidth, encoderHeight, image);
        } else {
            ByteBuffer buffer = encoder.getInputBuffer(index);
            if (buffer == null || buffer.capacity() < size) {
                throw new ExportException("the encoder takes no " + encoderWidth + "x" + encoderHeight + " frame", null, 4003);
            }
            buffer.clear();
            buffer.put(YuvFrames.toI420(pixels, encoderWidth, encoderHeight));
        }
        encoder.queueInputBuffer(index, 0, size, timeUs, 0);
        drainEncoder();
        if (progress != null && durationUs > 0) {
            progress.accept(Math.min(1.0, timeUs / (double) durationUs));
        }
    }

    private void startEncoder(int width, int height) throws ExportException {
        MediaFormat format = MediaFormat.createVideoFormat(mimeType, width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        if (rateFactor > 0f) {
            format.setInteger(MediaFormat.KEY_OPERATING_RATE, Math.round(30 * rateFactor));
        }
        try {
            encoder = MediaCodec.createEncoderByType(mimeType);
            encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            encoder.start();
        } catch (Exception e) {
            throw new ExportException("the encoder did not start", e, 4001);
        }
    }

    private int dequeueEncoderInput() throws ExportException {
        for (int attempt = 0; attempt < 500; attempt++) {
            int index = encoder.dequeueInputBuffer(10_000);
            if (index >= 0) {
                return index;
            }
            drainEncoder();
        }
        throw new ExportException("the encoder takes no more frames", null, 4001);
    }

    private void drainEncoder() throws ExportException {
        while (encoder != null && !encoderDone) {
            int index = encoder.dequeueOutputBuffer(info, 0);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                return;
            }
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                startMuxer(encoder.getOutputFormat());
                continue;
            }
            if (index < 0) {
                continue;
            }
            ByteBuffer buffer = encoder.getOutputBuffer(index);
            boolean config = (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0;
            if (buffer != null && info.size > 0 && !config) {
                if (!muxerStarted) {
                    startMuxer(encoder.getOutputFormat());
                }
                buffer.position(info.offset);
                buffer.limit(info.offset + info.size);
                try {
                    muxer.writeSampleData(videoTrack, buffer, info);
                } catch (Exception e) {
                    throw new ExportException("the muxer took no sample", e, 7001);
                }
                framesWritten++;
            }
            encoder.releaseOutputBuffer(index, false);
            if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                encoderDone = true;
            }
        }
    }

    private void startMuxer(MediaFormat videoFormat) throws ExportException {
        if (muxerStarted) {
            return;
        }
        try {
            videoTrack = muxer.addTrack(videoFormat);
            if (audioFormat != null) {
                try {
                    audioTrack = muxer.addTrack(audioFormat);
                } catch (Exception e) {
                    // An audio format the container cannot hold is left out.
                    audioTrack = -1;
                }
            }
            muxer.start();
            muxerStarted = true;
        } catch (Exception e) {
            throw new ExportException("the muxer did not start", e, 7001);
        }
    }

    private void copyAudio() throws ExportException {
        if (audioInput == null || audioTrack < 0 || !muxerStarted) {
            return;
        }
        int capacity = audioFormat.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE) ? audioFormat.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE) : 256 * 1024;
        ByteBuffer buffer = ByteBuffer.allocateDirect(capacity);
        MediaCodec.BufferInfo sample = new MediaCodec.BufferInfo();
        if (startUs > 0) {
            audioInput.seekTo(startUs, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
        }
        while (true) {
            buffer.clear();
            int size = audioInput.readSampleData(buffer, 0);
            long time = audioInput.getSampleTime();
            if (size < 0 || (endUs != Long.MIN_VALUE && time > endUs)) {
                return;
            }
            if (time >= startUs) {
                sample.set(0, size, time - startUs, (audioInput.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0);
                buffer.position(0);
                buffer.limit(size);
                try {
                    muxer.writeSampleData(audioTrack, buffer, sample);
                } catch (Exception e) {
                    throw new ExportException("the muxer took no audio", e, 7001);
                }
            }
            if (!audioInput.advance()) {
                return;
            }
        }
    }

    private void finish(Throwable failure) {
        finished = true;
        error = failure;
        release();
        if (failure != null) {
            output.delete();
        } else if (progress != null) {
            progress.accept(1.0);
        }
        done.countDown();
    }

    private void release() {
        try {
            if (decoder != null) {
                decoder.stop();
                decoder.release();
            }
        } catch (Exception ignored) {
        }
        try {
            if (encoder != null) {
                encoder.stop();
                encoder.release();
            }
        } catch (Exception ignored) {
        }
        try {
            if (muxer != null) {
                if (muxerStarted) {
                    muxer.stop();
                }
                muxer.release();
            }
        } catch (Exception ignored) {
        }
        if (videoInput != null) {
            videoInput.release();
        }
        if (audioInput != null) {
            audioInput.release();
        }
    }
}
