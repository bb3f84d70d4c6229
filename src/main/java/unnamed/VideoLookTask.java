/*
 * videoLook's work (variant 2): a video's size, length and audio flag with its cover, a JPEG of
 * its first frame at most maxSide on its long side ("cover", null when no frame can be read). An
 * unreadable video fails with "unreadable".
 */
package unnamed;

import android.media.MediaMetadataRetriever;

import java.util.LinkedHashMap;
import java.util.Map;

public final class VideoLookTask implements Callback {
    public final MediaGalleryPlugin plugin;
    public final String path;
    public final int maxSide;
    public final int kind;

    public VideoLookTask(MediaGalleryPlugin plugin, String path, int maxSide, int kind) {
        this.plugin = plugin;
        this.path = path;
        this.maxSide = maxSide;
        this.kind = kind;
    }

    @Override
    public Object call() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            VideoInfo info;
            try {
                retriever.setDataSource(path);
                info = VideoProcessor.readMetadata(retriever);
            } catch (Exception e) {
                info = null;
            }
            if (info == null) {
                throw sneakyThrow(new PluginException("unreadable", "not a readable video"));
            }
            Map look = new LinkedHashMap(VideoProcessor.toMap(info));
            look.put("cover", MediaGalleryPlugin.extractVideoThumbnail(retriever, maxSide));
            return look;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
