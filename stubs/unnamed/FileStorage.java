/*
 * Stands in for androidx.datastore.core.FileStorage: where a DataStore keeps its data.
 * coordinatorProducer makes the inter-process coordinator for a file, produceFile gives the file;
 * activeFiles holds the paths of the files that an open DataStore uses, guarded by activeFilesLock.
 */
package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

public final class FileStorage {
    public static final Set activeFiles = new LinkedHashSet();
    public static final Object activeFilesLock = new Object();

    public final ResultFunction coordinatorProducer;
    public final Callback produceFile;

    public FileStorage(ResultFunction coordinatorProducer, Callback produceFile) {
        this.coordinatorProducer = coordinatorProducer;
        this.produceFile = produceFile;
    }
}
