/*
 * Stands in for CameraX's executors (shrunk to v64): d() is the shared I/O executor.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class v64 {
    private static final ExecutorService IO = Executors.newCachedThreadPool();

    private v64() {}

    public static Executor d() {
        return IO;
    }
}
