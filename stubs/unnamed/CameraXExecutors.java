/*
 * Stands in for CameraX's executors: d() is the shared I/O executor.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class CameraXExecutors {
    private static final ExecutorService IO = Executors.newCachedThreadPool();

    private CameraXExecutors() {}

    public static Executor d() {
        return IO;
    }
}
