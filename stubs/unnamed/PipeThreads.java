/*
 * Stand-in for CameraX camera-pipe's Threads: the dispatcher the pipe runs on.
 */
package unnamed;

public class PipeThreads {
    public final ExecutorDispatcher dispatcher;

    public PipeThreads(ExecutorDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }
}
