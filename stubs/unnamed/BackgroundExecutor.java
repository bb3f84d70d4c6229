/*
 * Stands in for media3's BackgroundExecutor: one shared thread for the library's background work,
 * such as registering the network-type receiver.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class BackgroundExecutor {
    private static Executor executor;

    private BackgroundExecutor() {
    }

    public static synchronized Executor get() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor(runnable -> {
                final Thread thread = new Thread(runnable, "BackgroundExecutor");

                thread.setDaemon(true);
                return thread;
            });
        }

        return executor;
    }
}
