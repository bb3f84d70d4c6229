/*
 * The steps of an MP4 session after mp4Begin: the frame form encodes one RGBA frame at its time,
 * the end form finishes the stream at endUs, closes the file and gives its path. An unknown id
 * fails with "not_found"; a session that wrote no frame fails with "export_failed" and leaves no
 * file. The end form keeps the call's arguments.
 */
package unnamed;

import android.media.MediaCodec;

import java.io.File;
import java.util.Map;

public final class Mp4Task implements Callback {
    public final MediaGalleryPlugin plugin;
    public final String id;
    public final byte[] rgba;
    public final long timeUs;
    public final Map arguments;

    public Mp4Task(MediaGalleryPlugin plugin, String id, byte[] rgba, long timeUs) {
        this.plugin = plugin;
        this.id = id;
        this.rgba = rgba;
        this.timeUs = timeUs;
        this.arguments = null;
    }

    public Mp4Task(MediaGalleryPlugin plugin, String id, long endUs, Map arguments) {
        this.plugin = plugin;
        this.id = id;
        this.rgba = null;
        this.timeUs = endUs;
        this.arguments = arguments;
    }

    @Override
    public Object call() {
        try {
            if (rgba != null) {
                H264Encoder encoder = (H264Encoder) plugin.fileCache.sessions.get(id);
                if (encoder == null) {
                    throw new PluginException("not_found", "no such session");
                }
                encoder.encodeFrame(timeUs, rgba);
                return null;
            }
            H264Encoder encoder = (H264Encoder) plugin.fileCache.sessions.remove(id);
            if (encoder == null) {
                throw new PluginException("not_found", "no such session");
            }
            File file = encoder.outputFile;
            try {
                int index = encoder.obtainInputIndex();
                if (index >= 0) {
                    encoder.encoder.queueInputBuffer(index, 0, 0, Math.max(timeUs, encoder.lastPtsUs + 1), MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    encoder.drainEncoder(true);
                }
            } finally {
                encoder.releaseResources();
            }
            if (!encoder.muxerStarted || file.length() <= 0) {
                file.delete();
                throw new PluginException("export_failed", "no frames");
            }
            return file.getAbsolutePath();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
