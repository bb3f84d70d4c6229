/*
 * Stands in for a Firebase executor wrapper (shrunk to sp0) that runs each task on the executor it
 * was made with.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class sp0 implements Executor {
    public final Executor executor;

    public sp0(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void execute(Runnable command) {
        executor.execute(command);
    }
}
