/*
 * Stands in for androidx.datastore.core.FileStorageConnection: an open DataStore file (a), its
 * coordinator (b) and what to run when it closes (c).
 */
package unnamed;

import java.io.File;

public final class dv0 {
    public final File a;
    public final nv2 b;
    public final Callback c;

    public dv0(File file, nv2 coordinator, Callback onClose) {
        this.a = file;
        this.b = coordinator;
        this.c = onClose;
    }
}
