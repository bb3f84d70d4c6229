/*
 * The two queues of videoCover: covers wanted as a file and covers wanted as bytes wait in separate
 * lines, so that one kind does not hold up the other.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class CoverExecutors {
    public final ExecutorService fileExecutor = Executors.newSingleThreadExecutor();
    public final ExecutorService bytesExecutor = Executors.newSingleThreadExecutor();

    public final ExecutorService forFile(boolean toFile) {
        return toFile ? fileExecutor : bytesExecutor;
    }
}
