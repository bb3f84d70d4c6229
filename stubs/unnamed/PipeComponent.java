/*
 * Stand-in for CameraX camera-pipe's pipe-wide dependency component: the providers of each binding,
 * which the component's builder fills in.
 */
package unnamed;

public class PipeComponent {
    public InstanceProvider threadsProvider, errorReporterProvider, surfaceTrackerProvider, callbackSetProvider, pipeConfigProvider,
            statusMonitorProvider, shutdownLatchProvider, parentJobProvider, openerProvider, metricsProvider, backendRegistryProvider,
            backendContextProvider, cameraStatusProvider;
}
