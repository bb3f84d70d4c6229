/*
 * Stand-in for CameraX camera-pipe integration's UseCaseThreads: the scope, executor and dispatcher
 * that a camera's use cases run on.
 */
package unnamed;

import java.util.concurrent.Executor;

public class UseCaseThreads {
    public final Scope scope;
    public final Executor executor;
    public final ExecutorDispatcher dispatcher;

    public UseCaseThreads(Scope scope, Executor executor, ExecutorDispatcher dispatcher) {
        this.scope = scope;
        this.executor = executor;
        this.dispatcher = dispatcher;
    }
}
