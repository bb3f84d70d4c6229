/*
 * Stand-in for CameraX camera-pipe integration's dispatcher of camera control updates.
 */
package unnamed;

public class ControlDispatcher {
    public final ControlRegistry registry;
    public final UseCaseThreads threads;
    public final RequestCallbacks requestCallbacks;

    public ControlDispatcher(ControlRegistry registry, UseCaseThreads threads, RequestCallbacks requestCallbacks) {
        this.registry = registry;
        this.threads = threads;
        this.requestCallbacks = requestCallbacks;
    }
}
