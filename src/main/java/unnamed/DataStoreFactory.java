/*
 * A callback with two jobs chosen by kind. Kind 0 returns the coordinator of the owner's storage
 * connection. Any other kind opens a new FileStorageConnection on the owner's file. That file is
 * first registered in a shared set of active paths, under a shared lock, and opening fails if the
 * path is already there. Any throwable reaches the caller unchanged.
 */
package unnamed;

import java.io.File;
import java.util.Set;

import kotlin.jvm.internal.Lambda;

public final class DataStoreFactory extends Lambda implements Callback {
    public final int kind;
    public final ContinuationOwner owner;

    public DataStoreFactory(ContinuationOwner continuationOwner, int i) {
        super(0);
        this.kind = i;
        this.owner = continuationOwner;
    }

    @Override
    public final Object call() {
        try {
            switch (this.kind) {
                case 0:
                    return ((FileStorageConnection) this.owner.p0.getValue()).coordinator;
                default:
                    FileStorage factory = this.owner.H;
                    // The file is made canonical, so two different paths to the same file register
                    // as the same key and collide.
                    File canonicalFile = ((File) factory.produceFile.call()).getCanonicalFile();
                    // Only one DataStore may be active for a given file.
                    synchronized (FileStorage.activeFilesLock) {
                        String absolutePath = canonicalFile.getAbsolutePath();
                        Set activeFiles = FileStorage.activeFiles;
                        // The check and the add happen in one synchronized block, so two
                        // concurrent openers cannot both register the same path.
                        if (activeFiles.contains(absolutePath)) {
                            throw new IllegalStateException(("There are multiple DataStores active for the same file: " + absolutePath + ". You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled).").toString());
                        }
                        absolutePath.getClass();
                        activeFiles.add(absolutePath);
                    }
                    // The connection gets its coordinator from the factory's producer for this
                    // file, plus an ActiveFileReleaser built for the same canonical file.
                    return new FileStorageConnection(canonicalFile, (InterProcessCoordinator) factory.coordinatorProducer.onResult(canonicalFile), new ActiveFileReleaser(0, canonicalFile));
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable, checked ones included, without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
