/*
 * Stands in for CameraX's executors: ioExecutor() is the shared I/O executor.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class CameraXExecutors {
    private static final ExecutorService IO = Executors.newCachedThreadPool();

    private CameraXExecutors() {}

    public static Executor ioExecutor() {
        return IO;
    }
}
