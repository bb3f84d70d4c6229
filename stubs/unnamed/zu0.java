/*
 * Stands in for the closing lambda of androidx.datastore's FileStorage, kind 0: it takes the
 * file's path out of the paths in use, so another DataStore may open it.
 */
package unnamed;

import java.io.File;

public final class zu0 implements Callback {
    public final int kind;
    public final File file;

    public zu0(int kind, File file) {
        this.kind = kind;
        this.file = file;
    }

    @Override
    public Object call() {
        synchronized (av0.d) {
            av0.c.remove(file.getAbsolutePath());
        }
        return Unit.INSTANCE;
    }
}
