/*
 * Stands in for the closing lambda of androidx.datastore's FileStorage, kind 0: it takes the
 * file's path out of the paths in use, so another DataStore may open it.
 */
package unnamed;

import java.io.File;

public final class ActiveFileReleaser implements Callback {
    public final int kind;
    public final File file;

    public ActiveFileReleaser(int kind, File file) {
        this.kind = kind;
        this.file = file;
    }

    @Override
    public Object call() {
        synchronized (FileStorage.activeFilesLock) {
            FileStorage.activeFiles.remove(file.getAbsolutePath());
        }
        return Unit.INSTANCE;
    }
}
