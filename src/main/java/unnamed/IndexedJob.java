/*
 * Media jobs on one value, kind picking which: 15 sweepTemporary deletes the media plugin's
 * temporary files and share folders older than a day and gives how many went; 16 and 17 are
 * compressPhoto's sources, opening a file path or bytes as a stream.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public final class IndexedJob implements PhotoSource {
    /** The name starts of the files the media plugin leaves in the cache folder. */
    private static final String[] PREFIXES = {"ponchat-", "demo-story-", "demoapp-gif-"};

    public final int kind;
    public final Object value;

    public IndexedJob(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public Object call() {
        try {
            switch (kind) {
                case 15: {
                    MediaGalleryPlugin plugin = (MediaGalleryPlugin) value;
                    long cutoff = System.currentTimeMillis() - 86400000L;
                    int removed = 0;
                    File cache = plugin.activity.getCacheDir();
                    File[] files = cache.listFiles();
                    if (files != null) {
                        for (File file : files) {
                            if (file.isFile() && file.lastModified() < cutoff && isTemporary(file.getName()) && file.delete()) {
                                removed++;
                            }
                        }
                    }
                    File[] shares = new File(cache, "share").listFiles();
                    if (shares != null) {
                        for (File share : shares) {
                            if (share.lastModified() < cutoff && FileUtils.deleteRecursively(share)) {
                                removed++;
                            }
                        }
                    }
                    return removed;
                }
                case 16: {
                    File file = new File((String) value);
                    if (!file.isFile()) {
                        throw new PluginException("not_found", "no such picture");
                    }
                    return new FileInputStream(file);
                }
                default:
                    return new ByteArrayInputStream((byte[]) value);
            }
        } catch (PluginException | FileNotFoundException e) {
            throw sneakyThrow(e);
        }
    }

    private static boolean isTemporary(String name) {
        for (String prefix : PREFIXES) {
            if (name.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
