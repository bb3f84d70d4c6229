/*
 * Stand-in for CameraX camera-pipe integration's exposure request state.
 */
package unnamed;

public class ExposureRequest {
    public final CameraProperties properties;
    public final UseCaseThreads threads;
    public final RequestCallbacks requestCallbacks;

    public ExposureRequest(CameraProperties properties, UseCaseThreads threads, RequestCallbacks requestCallbacks) {
        this.properties = properties;
        this.threads = threads;
        this.requestCallbacks = requestCallbacks;
    }
}
