/*
 * Stands in for a Firebase executor wrapper that runs each task on the executor it
 * was made with.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class FirebaseExecutorWrapper implements Executor {
    public final Executor executor;

    public FirebaseExecutorWrapper(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void execute(Runnable command) {
        executor.execute(command);
    }
}
