/*
 * Stand-in for CameraX camera-pipe's Camera2CameraController: opens one camera and runs its capture
 * sessions.
 */
package unnamed;

/**
 * Only stores the seventeen objects it is given and has no methods in this stub, so unlike
 * camera-pipe's controller it opens no camera and runs no capture session.
 */
public class Camera2Controller {
    public final ControllerScope scope;
    public final PipeThreads threads;
    public final ErrorReporter errorReporter;
    public final GraphConfig graphConfig;
    public final GraphProcessor processor;
    public final SurfaceGraph surfaceGraph;
    public final DeviceOpener opener;
    public final CaptureSessionFactory sessionFactory;
    public final SessionFactoryConfig sessionConfig;
    public final SurfaceTracker surfaceTracker;
    public final CallbackSet callbacks;
    public final PipeConfig pipeConfig;
    public final StatusMonitor statusMonitor;
    public final GraphContext graphContext;
    public final CameraBackend backend;
    public final GraphListener graphListener;
    public final ShutdownLatch latch;

    public Camera2Controller(ControllerScope scope, PipeThreads threads, ErrorReporter errorReporter, GraphConfig graphConfig, GraphProcessor processor, SurfaceGraph surfaceGraph, DeviceOpener opener, CaptureSessionFactory sessionFactory, SessionFactoryConfig sessionConfig, SurfaceTracker surfaceTracker, CallbackSet callbacks, PipeConfig pipeConfig, StatusMonitor statusMonitor, GraphContext graphContext, CameraBackend backend, GraphListener graphListener, ShutdownLatch latch) {
        this.scope = scope;
        this.threads = threads;
        this.errorReporter = errorReporter;
        this.graphConfig = graphConfig;
        this.processor = processor;
        this.surfaceGraph = surfaceGraph;
        this.opener = opener;
        this.sessionFactory = sessionFactory;
        this.sessionConfig = sessionConfig;
        this.surfaceTracker = surfaceTracker;
        this.callbacks = callbacks;
        this.pipeConfig = pipeConfig;
        this.statusMonitor = statusMonitor;
        this.graphContext = graphContext;
        this.backend = backend;
        this.graphListener = graphListener;
        this.latch = latch;
    }
}
