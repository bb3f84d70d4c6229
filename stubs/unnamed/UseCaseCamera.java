/*
 * Stand-in for CameraX camera-pipe integration's UseCaseCamera: a camera joined to its use-case
 * manager, controls and threads.
 */
package unnamed;

public class UseCaseCamera {
    public final CameraConfig config;
    public final UseCaseManager manager;
    public final CameraAdapter adapter;
    public final InfoAdapter infoAdapter;
    public final UseCaseThreads threads;
    public final CaptureConfigState captureConfig;

    public UseCaseCamera(CameraConfig config, UseCaseManager manager, CameraAdapter adapter, InfoAdapter infoAdapter, UseCaseThreads threads, CaptureConfigState captureConfig) {
        this.config = config;
        this.manager = manager;
        this.adapter = adapter;
        this.infoAdapter = infoAdapter;
        this.threads = threads;
        this.captureConfig = captureConfig;
    }
}
