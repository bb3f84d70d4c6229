/*
 * Stand-in for CameraX camera-pipe's camera graph dependency component: the graph's config and
 * context (configPair) and the providers of each binding, which the component's builder fills in.
 */
package unnamed;

public class GraphComponent {
    public final TaggedPair configPair;

    public GraphComponent(TaggedPair configPair) {
        this.configPair = configPair;
    }

    public InstanceProvider metadataProvider, processorProvider, graphListenerProvider, surfaceGraphProvider, frameTrackerProvider,
            frameClockProvider, requestQueueProvider, resultQueueProvider, parameterStoreProvider, scopeProvider, listenerHubProvider,
            backendProvider, listenerHolderProvider, listenersProvider, timeSourceProvider, listenerStoreProvider;
    public TaggedProvider controllerProvider;
}
