/*
 * Stand-in for CameraX camera-pipe integration's configurator of capture sessions.
 */
package unnamed;

public class SessionConfigurator {
    public final StateRegistry stateRegistry;
    public final RequestCallbacks requestCallbacks;
    public final CameraConfig config;
    public final CameraQuirks quirks;
    public final SurfaceManager surfaceManager;
    public final SessionConfigHelper sessionConfigHelper;
    public final CameraMetadata metadata;
    public final CameraCoordinator coordinator;
    public final TaggedPair callbackMap;

    public SessionConfigurator(StateRegistry stateRegistry, RequestCallbacks requestCallbacks, CameraConfig config, CameraQuirks quirks, SurfaceManager surfaceManager, SessionConfigHelper sessionConfigHelper, CameraMetadata metadata, CameraCoordinator coordinator, TaggedPair callbackMap) {
        this.stateRegistry = stateRegistry;
        this.requestCallbacks = requestCallbacks;
        this.config = config;
        this.quirks = quirks;
        this.surfaceManager = surfaceManager;
        this.sessionConfigHelper = sessionConfigHelper;
        this.metadata = metadata;
        this.coordinator = coordinator;
        this.callbackMap = callbackMap;
    }
}
