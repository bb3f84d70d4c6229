/*
 * Stands in for DiskLruCache: a directory of entries with valueCount files each. Edits go to an
 * entry's dirty files through its editor (KeepServiceChannel's cache-editor form); completeEdit
 * publishes them as the clean files, or throws them away.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

public final class DiskCache {
    public final File directory;
    public final int valueCount;

    public DiskCache(File directory, int valueCount) {
        this.directory = directory;
        this.valueCount = valueCount;
    }

    /**
     * Ends editor's edit: with success, each written dirty file replaces the clean one and the
     * entry becomes readable; otherwise the dirty files are deleted.
     */
    public static void completeEdit(DiskCache cache, KeepServiceChannel editor, boolean success) throws IOException {
        synchronized (cache) {
            final DiskCacheEntry entry = (DiskCacheEntry) editor.target;

            if (entry.currentEditor != editor) {
                throw new IllegalStateException();
            }

            for (int i = 0; i < cache.valueCount; i++) {
                final File dirty = entry.dirtyFiles[i];

                if (!success) {
                    dirty.delete();
                } else if (dirty.exists()) {
                    final File clean = entry.cleanFiles[i];

                    clean.delete();

                    if (!dirty.renameTo(clean)) {
                        throw new IOException("cannot publish " + clean);
                    }
                }
            }

            entry.currentEditor = null;
            entry.readable |= success;
        }
    }
}
