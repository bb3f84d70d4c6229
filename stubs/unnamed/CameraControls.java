/*
 * Stand-in for CameraX camera-pipe integration's CameraControlAdapter: every camera control behind
 * one CameraX control.
 */
package unnamed;

/**
 * Only stores the thirteen controls and helpers it is given in this stub; unlike CameraX's camera
 * control, it offers no zoom, torch, focus or exposure calls.
 */
public class CameraControls implements CameraAdapter {
    public final CameraProperties properties;
    public final ExposureControl exposure;
    public final TorchControl torch;
    public final FocusControl focus;
    public final TorchModeControl torchMode;
    public final CaptureStateControl captureState;
    public final MeteringControl metering;
    public final ZoomControl zoom;
    public final SurfaceManager surfaceManager;
    public final ControlDispatcher dispatcher;
    public final UseCaseManager manager;
    public final UseCaseThreads threads;
    public final SessionStateHolder sessionState;

    public CameraControls(CameraProperties properties, ExposureControl exposure, TorchControl torch, FocusControl focus, TorchModeControl torchMode, CaptureStateControl captureState, MeteringControl metering, ZoomControl zoom, SurfaceManager surfaceManager, ControlDispatcher dispatcher, UseCaseManager manager, UseCaseThreads threads, SessionStateHolder sessionState) {
        this.properties = properties;
        this.exposure = exposure;
        this.torch = torch;
        this.focus = focus;
        this.torchMode = torchMode;
        this.captureState = captureState;
        this.metering = metering;
        this.zoom = zoom;
        this.surfaceManager = surfaceManager;
        this.dispatcher = dispatcher;
        this.manager = manager;
        this.threads = threads;
        this.sessionState = sessionState;
    }
}
