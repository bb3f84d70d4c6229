package unnamed;

import java.io.File;
import java.util.Set;

public final class DataStoreFactory extends qi1 implements Callback {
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
                    return ((dv0) this.owner.p0.getValue()).b;
                default:
                    av0 factory = this.owner.H;
                    File canonicalFile = ((File) factory.b.call()).getCanonicalFile();
                    // Only one DataStore may be active for a given file.
                    synchronized (av0.d) {
                        String absolutePath = canonicalFile.getAbsolutePath();
                        Set activeFiles = av0.c;
                        if (activeFiles.contains(absolutePath)) {
                            throw new IllegalStateException(("There are multiple DataStores active for the same file: " + absolutePath + ". You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled).").toString());
                        }
                        absolutePath.getClass();
                        activeFiles.add(absolutePath);
                    }
                    return new dv0(canonicalFile, (nv2) factory.a.onResult(canonicalFile), new zu0(0, canonicalFile));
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
