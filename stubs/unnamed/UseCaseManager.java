/*
 * Stand-in for CameraX camera-pipe integration's UseCaseManager: everything that attaching use
 * cases to a camera needs.
 */
package unnamed;

import android.content.Context;
import java.util.Set;

public class UseCaseManager {
    public final PipeHolder pipeHolder;
    public final InteropSettings interop;
    public final TaggedPair callbacks;
    public final SurfaceManager surfaceManager;
    public final MeteringControl metering;
    public final Set controls;
    public final ControlDispatcher dispatcher;
    public final CaptureConfigState captureConfig;
    public final TaggedProvider sessionHandle;
    public final InstanceProvider threadsProvider;
    public final InstanceProvider adapterProvider;
    public final ProfileSource profiles;
    public final CameraProperties properties;
    public final CameraCoordinator coordinator;
    public final SessionConfigurator configurator;
    public final Context context;
    public final DisplayInfoManager displayInfo;

    public UseCaseManager(PipeHolder pipeHolder, InteropSettings interop, TaggedPair callbacks, SurfaceManager surfaceManager, MeteringControl metering, Set controls, ControlDispatcher dispatcher, CaptureConfigState captureConfig, TaggedProvider sessionHandle, InstanceProvider threadsProvider, InstanceProvider adapterProvider, ProfileSource profiles, CameraProperties properties, CameraCoordinator coordinator, SessionConfigurator configurator, Context context, DisplayInfoManager displayInfo) {
        this.pipeHolder = pipeHolder;
        this.interop = interop;
        this.callbacks = callbacks;
        this.surfaceManager = surfaceManager;
        this.metering = metering;
        this.controls = controls;
        this.dispatcher = dispatcher;
        this.captureConfig = captureConfig;
        this.sessionHandle = sessionHandle;
        this.threadsProvider = threadsProvider;
        this.adapterProvider = adapterProvider;
        this.profiles = profiles;
        this.properties = properties;
        this.coordinator = coordinator;
        this.configurator = configurator;
        this.context = context;
        this.displayInfo = displayInfo;
    }
}
