/*
 * Stand-in for CameraX's CameraThreadConfig: the executor camera work runs on.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorConfig {
    public final Executor executor;

    public ExecutorConfig(Executor executor) {
        this.executor = executor;
    }
}
