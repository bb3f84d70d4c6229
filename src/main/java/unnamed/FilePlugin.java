/*
 * Joins recorded voice segments for the "chat.pon/file" channel, whose one call, "merge", the
 * default kind of PlatformChannelHandler handles: MethodCallTask kind 13 runs writeLines on
 * executor, one merge after another, and answers on mainHandler with null or the error message.
 */
package unnamed;

import android.app.Activity;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class FilePlugin {
    public final MethodChannel channel;
    public final Handler mainHandler;
    public final ExecutorService executor;

    public FilePlugin(Activity activity, BinaryMessenger messenger) {
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.executor = Executors.newSingleThreadExecutor();
        this.channel = new MethodChannel(messenger, "chat.pon/file");
        channel.setMethodCallHandler(new PlatformChannelHandler(0, this));
    }

    /**
     * Writes the audio of the segments, in order, into one file at path: each segment's samples
     * follow the previous segment's last sample by one sample's length. The first segment's audio
     * format is kept, in an Ogg file for Opus and an MPEG-4 file otherwise, so the segments must be
     * recorded alike. A segment without audio fails the merge.
     */
    public static void writeLines(String path, List<String> segments) throws IOException {
        MediaMuxer muxer = null;
        int track = -1;
        long offsetUs = 0;
        ByteBuffer buffer = ByteBuffer.allocate(1 << 20);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        try {
            for (String segment : segments) {
                MediaExtractor extractor = new MediaExtractor();
                try {
                    extractor.setDataSource(segment);
                    int audio = -1;
                    for (int index = 0; index < extractor.getTrackCount() && audio < 0; index++) {
                        String mime = extractor.getTrackFormat(index).getString(MediaFormat.KEY_MIME);
                        if (mime != null && mime.startsWith("audio/")) {
                            audio = index;
                        }
                    }
                    if (audio < 0) {
                        throw new IOException("no audio in " + segment);
                    }
                    MediaFormat format = extractor.getTrackFormat(audio);
                    if (muxer == null) {
                        boolean opus = MediaFormat.MIMETYPE_AUDIO_OPUS.equals(format.getString(MediaFormat.KEY_MIME));
                        muxer = new MediaMuxer(path, opus ? MediaMuxer.OutputFormat.MUXER_OUTPUT_OGG
                                : MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
                        track = muxer.addTrack(format);
                        muxer.start();
                    }
                    extractor.selectTrack(audio);
                    long lastUs = 0;
                    long stepUs = 0;
                    while (true) {
                        buffer.clear();
                        int size = extractor.readSampleData(buffer, 0);
                        if (size < 0) {
                            break;
                        }
                        long timeUs = extractor.getSampleTime();
                        if (timeUs > lastUs) {
                            stepUs = timeUs - lastUs;
                            lastUs = timeUs;
                        }
                        int flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                                ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                        info.set(0, size, offsetUs + timeUs, flags);
                        muxer.writeSampleData(track, buffer, info);
                        if (!extractor.advance()) {
                            break;
                        }
                    }
                    offsetUs += lastUs + stepUs;
                } finally {
                    extractor.release();
                }
            }
            muxer.stop();
        } finally {
            if (muxer != null) {
                muxer.release();
            }
        }
    }
}
