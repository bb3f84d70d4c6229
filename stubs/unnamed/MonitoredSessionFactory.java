/*
 * Stand-in for CameraX camera-pipe's session factory that watches camera status.
 */
package unnamed;

public class MonitoredSessionFactory implements CaptureSessionFactory {
    public final PipeThreads threads;
    public final GraphConfig graphConfig;
    public final GraphListener graphListener;
    public final CameraStatusMonitor cameraStatus;
    public final ErrorReporter errorReporter;

    public MonitoredSessionFactory(PipeThreads threads, GraphConfig graphConfig, GraphListener graphListener, CameraStatusMonitor cameraStatus, ErrorReporter errorReporter) {
        this.threads = threads;
        this.graphConfig = graphConfig;
        this.graphListener = graphListener;
        this.cameraStatus = cameraStatus;
        this.errorReporter = errorReporter;
    }
}
