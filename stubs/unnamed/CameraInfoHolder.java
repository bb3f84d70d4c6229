/*
 * Stand-in for CameraX camera-pipe integration's CameraInfoAdapter: what CameraX tells about one
 * camera.
 */
package unnamed;

public class CameraInfoHolder implements InfoAdapter {
    public final CameraProperties properties;
    public final CameraConfig config;
    public final CaptureConfigState captureConfig;
    public final ControlAggregate controls;
    public final StateRegistry stateRegistry;
    public final FocusControl focus;
    public final CameraQuirks quirks;
    public final ProfileSource profiles;
    public final StreamConfigs streamConfigs;
    public final CameraInfoCache infoCache;
    public final QuirkList quirkList;

    public CameraInfoHolder(CameraProperties properties, CameraConfig config, CaptureConfigState captureConfig, ControlAggregate controls, StateRegistry stateRegistry, FocusControl focus, CameraQuirks quirks, ProfileSource profiles, StreamConfigs streamConfigs, CameraInfoCache infoCache, QuirkList quirkList) {
        this.properties = properties;
        this.config = config;
        this.captureConfig = captureConfig;
        this.controls = controls;
        this.stateRegistry = stateRegistry;
        this.focus = focus;
        this.quirks = quirks;
        this.profiles = profiles;
        this.streamConfigs = streamConfigs;
        this.infoCache = infoCache;
        this.quirkList = quirkList;
    }
}
