/*
 * Callable that reads one rectangular region of a frame from a path through the plugin's path
 * helper and returns the resulting map. While the read runs, a ProgressListener tagged with the
 * optional pending key reports progress. Afterwards the key is always removed from the plugin's
 * pendingRequests, whether the read succeeded, returned nothing or threw.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FrameReadTask implements Callback {
    public final MediaGalleryPlugin reader;
    public final String path;
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;
    public final String pendingKey;

    public FrameReadTask(MediaGalleryPlugin plugin, String path, int left, int top, int right, int bottom, String pendingKey) {
        this.reader = plugin;
        this.path = path;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.pendingKey = pendingKey;
    }

    @Override
    public final Object call() {
        try {
            MediaGalleryPlugin plugin;
            ConcurrentHashMap concurrentHashMap;
            String str;
            int i;
            int i2;
            int i3;
            int i4;
            String str2;
            Map result;
            plugin = this.reader;
            concurrentHashMap = plugin.pendingRequests;
            str = this.path;

            i = this.left;

            i2 = this.top;

            i3 = this.right;

            i4 = this.bottom;

            str2 = this.pendingKey;

            try {
                result = plugin.pathHelper.extractStickerFrames(str, i, i2, i3, i4, new ProgressListener(9, str2, plugin));

                // A null result becomes a PluginException with code "unreadable", so callers
                // never receive null.
                if (result == null) {
                    throw new PluginException(
                            "unreadable",
                            "no frame read"
                    );
                }
            } finally {
                // Runs in finally, so a failed read still drops its pending entry. A null key
                // skips removal, because ConcurrentHashMap rejects null keys.
                if (str2 != null) {
                    concurrentHashMap.remove(str2);
                }
            }
            return result;
        } catch (Throwable thrown) {
            // Rethrows the throwable unchanged, so a checked exception from the read reaches the
            // caller of call() as itself.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
