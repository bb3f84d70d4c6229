/*
 * Stands in for androidx.datastore.core.FileStorageConnection: an open DataStore file (a), its
 * coordinator (b) and what to run when it closes (c).
 */
package unnamed;

import java.io.File;

public final class FileStorageConnection {
    public final File a;
    public final InterProcessCoordinator b;
    public final Callback c;

    public FileStorageConnection(File file, InterProcessCoordinator coordinator, Callback onClose) {
        this.a = file;
        this.b = coordinator;
        this.c = onClose;
    }
}
