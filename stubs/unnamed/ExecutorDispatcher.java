/*
 * Stand-in for kotlinx.coroutines' ExecutorCoroutineDispatcher: a dispatcher that runs on an
 * executor.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorDispatcher extends Dispatcher {
    public final Executor executor;

    public ExecutorDispatcher(Executor executor) {
        super(executor.toString());
        this.executor = executor;
    }
}
