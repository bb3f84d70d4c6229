/*
 * Stands in for androidx.datastore.core.FileStorage: where a DataStore keeps its data. a makes the
 * inter-process coordinator for a file, b gives the file; c holds the paths of the files that an
 * open DataStore uses, guarded by d.
 */
package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

public final class FileStorage {
    public static final Set c = new LinkedHashSet();
    public static final Object d = new Object();

    public final ResultFunction a;
    public final Callback b;

    public FileStorage(ResultFunction coordinatorProducer, Callback produceFile) {
        this.a = coordinatorProducer;
        this.b = produceFile;
    }
}
