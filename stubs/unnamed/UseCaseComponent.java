/*
 * Stand-in for CameraX camera-pipe integration's use-case dependency component: the camera config,
 * its quirks and the providers of each binding, which the component's builder fills in.
 */
package unnamed;

public class UseCaseComponent {
    public final CameraConfig config;
    public final QuirkList quirks;

    public UseCaseComponent(CameraConfig config, QuirkList quirks) {
        this.config = config;
        this.quirks = quirks;
    }

    public InstanceProvider useCaseManagerProvider, adapterProvider, infoAdapterProvider, threadsProvider, captureConfigProvider,
            surfaceManagerProvider, meteringControlProvider, exposureControlProvider, torchControlProvider, focusControlProvider,
            flashControlProvider, torchModeControlProvider, captureStateControlProvider, sessionStateProvider, zoomControlProvider,
            controlDispatcherProvider, profileSourceProvider, propertiesProvider, sessionConfiguratorProvider, metadataProvider,
            requestCallbacksProvider, cameraQuirksProvider, streamConfigsProvider, streamConfigMapProvider, outputSizesProvider,
            exposureRequestProvider, controlRegistryProvider, controlAggregateProvider, stateRegistryProvider, infoCacheProvider,
            cameraIdProvider;
    public TaggedProvider sessionHandle;

    public SessionConfigHelper newSessionConfigHelper() {
        return new SessionConfigHelper(config);
    }

    public RegionHelper newRegionHelper() {
        return new RegionHelper((CameraProperties) propertiesProvider.get());
    }
}
