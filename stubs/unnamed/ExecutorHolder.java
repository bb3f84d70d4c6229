/*
 * Stand-in for CameraX camera-pipe integration's thread configuration: the executor that a
 * camera's work runs on.
 */
package unnamed;

import java.util.concurrent.Executor;

public class ExecutorHolder {
    public final Executor executor;

    public ExecutorHolder(Executor executor) {
        this.executor = executor;
    }
}
