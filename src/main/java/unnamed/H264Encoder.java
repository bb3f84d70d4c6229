/*
 * Encodes frames of four bytes per pixel, whose first three bytes are red, green and blue, into an
 * AVC track written by MediaMuxer. The constructor configures and starts the codec. encodeFrame
 * converts each frame to 4:2:0 YUV in yuvBuffer, copies the planes into the codec's input Image
 * and queues it. drainEncoder then moves finished output into the muxer, which starts at the first
 * format change. releaseResources stops and releases everything while ignoring failures.
 */
package unnamed;

import android.media.Image;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.File;
import java.nio.ByteBuffer;

public final class H264Encoder {
    public final MediaCodec encoder;
    public final int height;
    public final MediaCodec.BufferInfo bufferInfo;
    public final File outputFile;
    public final MediaMuxer muxer;
    public boolean muxerStarted;
    public int trackIndex;
    public long lastPtsUs;
    public final int width;
    public final byte[] yuvBuffer;

    public H264Encoder(File output, int width, int height, int bitRate) {
        try {
            this.outputFile = output;
            this.width = width;
            this.height = height;
            MediaCodec createEncoderByType = MediaCodec.createEncoderByType("video/avc");
            createEncoderByType.getClass();
            this.encoder = createEncoderByType;
            try {
                this.muxer = new MediaMuxer(output.getPath(), 0);
            } catch (Exception ex) {
                createEncoderByType.release();
                throw ex;
            }
            this.bufferInfo = new MediaCodec.BufferInfo();
            this.trackIndex = -1;
            // The buffer holds one luma byte per pixel plus half that for chroma, so 640x480 gives
            // 307200 + 153600 = 460800 bytes.
            this.yuvBuffer = new byte[((width * height) * 3) / 2];
            this.lastPtsUs = -1L;
            MediaFormat format = MediaFormat.createVideoFormat("video/avc", width, height);
            format.setInteger("color-format", 2135033992);
            format.setInteger("bitrate", bitRate);
            format.setInteger("frame-rate", 30);
            format.setInteger("i-frame-interval", 1);
            // If configure or start fails, codec and muxer are released and the partly created
            // file is deleted before the exception propagates.
            try {
                this.encoder.configure(format, null, null, 1);
                this.encoder.start();
            } catch (Exception ex) {
                releaseResources();
                this.outputFile.delete();
                throw ex;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Copies startVal rows of destination samples from out into the plane. Reads start at index
     * source and step by srcStep, with each row destination*srcStep bytes long, while writes land
     * at row*rowStride + col*pixelStride. Writes past the buffer limit are skipped, and absolute
     * put leaves the buffer position untouched.
     */
    public static void copyPlane(Image.Plane plane, int source, int destination, byte[] out, int startVal, int srcStep) {
        ByteBuffer buffer = plane.getBuffer();
        int rowStride = plane.getRowStride();
        int pixelStride = plane.getPixelStride();
        int stride = destination * srcStep;
        for (int row = 0; row < startVal; row++) {
            int rowStart = row * rowStride;
            for (int col = 0; col < destination; col++) {
                int srcIdx = (row * stride) + source + (col * srcStep);
                int dstIdx = rowStart + (col * pixelStride);
                if (dstIdx < buffer.limit()) {
                    buffer.put(dstIdx, out[srcIdx]);
                }
            }
        }
    }

    public final void encodeFrame(long timestampUs, byte[] frame) {
        int pixels = this.width * this.height;
        if (frame.length >= pixels * 4) {
            // Frames shorter than four bytes per pixel go to PlatformDispatcher.fail. Timestamps
            // are forced to increase: a value not above the last one becomes last + 1000, so 5000
            // after 5000 becomes 6000.
            if (timestampUs <= this.lastPtsUs) {
                timestampUs = this.lastPtsUs + 1000;
            }
            this.lastPtsUs = timestampUs;
            int inputIndex = obtainInputIndex();
            if (inputIndex < 0) {
                return;
            }
            Image inputImage = this.encoder.getInputImage(inputIndex);
            if (inputImage == null) {
                Logger2.error("no input image");
                return;
            }
            for (int y = 0; y < this.height; y++) {
                for (int x = 0; x < this.width; x++) {
                    int yIdx = (y * this.width) + x;
                    int r = frame[yIdx * 4] & 0xFF;
                    int g = frame[(yIdx * 4) + 1] & 0xFF;
                    int b = frame[(yIdx * 4) + 2] & 0xFF;
                    // Fixed-point weights scaled by 256 are clamped by MathUtil.coerceIn to 0..255. For white
                    // (255,255,255), luma is (56100+128)>>8 + 16 = 235 and both chroma values are
                    // 128. Chroma is taken once per 2x2 block from its top-left pixel and stored
                    // as interleaved U,V pairs after the luma area, width bytes per chroma row.
                    this.yuvBuffer[yIdx] = (byte) MathUtil.coerceIn(((((r * 66) + (g * 129) + (b * 25) + 128) >> 8) + 16), 0, 255);
                    if (y % 2 == 0 && x % 2 == 0) {
                        int uvRow = (y / 2) * this.width;
                        int uIdx = pixels + uvRow + ((x / 2) * 2);
                        this.yuvBuffer[uIdx] = (byte) MathUtil.coerceIn(((((r * -38) - (g * 74) + (b * 112) + 128) >> 8) + 128), 0, 255);
                        this.yuvBuffer[uIdx + 1] = (byte) MathUtil.coerceIn((((r * 112) - (g * 94) - (b * 18) + 128) >> 8) + 128, 0, 255);
                    }
                }
            }
            Image.Plane[] planes = inputImage.getPlanes();
            Image.Plane yPlane = planes[0];
            yPlane.getClass();
            // Luma copies height rows of width bytes with step 1; U and V read half-size rows from
            // the interleaved area with step 2, starting at pixels and pixels + 1.
            copyPlane(yPlane, 0, this.width, this.yuvBuffer, this.height, 1);
            Image.Plane uPlane = planes[1];
            uPlane.getClass();
            copyPlane(uPlane, pixels, this.width / 2, this.yuvBuffer, (this.height / 2), 2);
            Image.Plane vPlane = planes[2];
            vPlane.getClass();
            copyPlane(vPlane, pixels + 1, this.width / 2, this.yuvBuffer, (this.height / 2), 2);
            this.encoder.queueInputBuffer(inputIndex, 0, ((pixels * 3) / 2), timestampUs, 0);
            drainEncoder(false);
            return;
        }
        PlatformDispatcher.throwIllegalArgumentMessage("short frame");
    }

    public final void drainEncoder(boolean endOfStream) {
        int timeoutCount = 0;
        while (true) {
            // At end of stream each dequeue waits 10 ms and up to 500 empty tries are allowed
            // before giving up. Otherwise a single empty result returns, and other negative codes
            // just loop again.
            int outputIndex = this.encoder.dequeueOutputBuffer(this.bufferInfo, endOfStream ? 10000 : 0);
            if (outputIndex == -1) {
                if (!endOfStream) {
                    return;
                }
                timeoutCount++;
                if (timeoutCount > 500) {
                    Logger2.error("the encoder does not finish");
                    return;
                }
            } else if (outputIndex == -2) {
                this.trackIndex = this.muxer.addTrack(this.encoder.getOutputFormat());
                this.muxer.start();
                this.muxerStarted = true;
            } else if (outputIndex >= 0) {
                ByteBuffer buffer = this.encoder.getOutputBuffer(outputIndex);
                // Buffers with flag bit 2 set, empty buffers, and any arriving before the muxer
                // started are released without being written; flag bit 4 ends draining.
                boolean configFlag = (this.bufferInfo.flags & 2) != 0;
                if (buffer != null && this.bufferInfo.size > 0 && this.muxerStarted && !configFlag) {
                    buffer.position(this.bufferInfo.offset);
                    buffer.limit(this.bufferInfo.offset + this.bufferInfo.size);
                    this.muxer.writeSampleData(this.trackIndex, buffer, this.bufferInfo);
                }
                this.encoder.releaseOutputBuffer(outputIndex, false);
                if ((this.bufferInfo.flags & 4) != 0) {
                    return;
                }
            }
        }
    }

    public final int obtainInputIndex() {
        // Up to 500 tries of 10 ms each, draining output between tries so the codec can free
        // input; after that it logs and returns -1.
        for (int attempt = 0; attempt < 500; attempt++) {
            int index = this.encoder.dequeueInputBuffer(10000);
            if (index >= 0) {
                return index;
            }
            drainEncoder(false);
        }
        Logger2.error("the encoder takes no more frames");
        return -1;
    }

    public final void releaseResources() {
        // Each step is wrapped on its own so a failure in one still lets the later ones run, and
        // the muxer is stopped only if it started.
        try {
            this.encoder.stop();
        } catch (Exception ignored) {
        }
        try {
            this.encoder.release();
        } catch (Exception ignored) {
        }
        try {
            if (this.muxerStarted) {
                this.muxer.stop();
            }
        } catch (Exception ignored) {
        }
        try {
            this.muxer.release();
        } catch (Exception ignored) {
        }
    }

    // Rethrows checked exceptions from codec and muxer setup without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at call sites, so the erased cast throws the original
        // Throwable unchanged; the RuntimeException return type only lets callers write throw
        // rethrow(...).
        throw (T) thrown;
    }
}
