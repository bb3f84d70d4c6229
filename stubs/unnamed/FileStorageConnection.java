/*
 * Stands in for androidx.datastore.core.FileStorageConnection: an open DataStore file, its
 * coordinator and what to run when it closes (onClose).
 */
package unnamed;

import java.io.File;

public final class FileStorageConnection {
    public final File file;
    public final InterProcessCoordinator coordinator;
    public final Callback onClose;

    public FileStorageConnection(File file, InterProcessCoordinator coordinator, Callback onClose) {
        this.file = file;
        this.coordinator = coordinator;
        this.onClose = onClose;
    }
}
