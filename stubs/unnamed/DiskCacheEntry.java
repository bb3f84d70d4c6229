/*
 * Stands in for DiskLruCache.Entry: one key's values as files key.i (clean) and key.i.tmp (being
 * written), the editor that writes them now, and whether the clean files can be read.
 */
package unnamed;

import java.io.File;

public final class DiskCacheEntry {
    public final String key;
    public final File[] cleanFiles;
    public final File[] dirtyFiles;
    public boolean readable;
    public Object currentEditor;

    public DiskCacheEntry(File directory, String key, int valueCount) {
        this.key = key;
        this.cleanFiles = new File[valueCount];
        this.dirtyFiles = new File[valueCount];

        for (int i = 0; i < valueCount; i++) {
            cleanFiles[i] = new File(directory, key + "." + i);
            dirtyFiles[i] = new File(directory, key + "." + i + ".tmp");
        }
    }
}
