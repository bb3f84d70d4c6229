/*
 * Stand-in for CameraX camera-pipe's graph state listener; stateHolder is the state it shares with
 * the surface graph.
 */
package unnamed;

public class GraphListener {
    public final CameraMetadata metadata;
    public final GraphConfig graphConfig;
    public final EventBuffer events;
    public final TaggedProvider controllerProvider;

    public GraphListener(CameraMetadata metadata, GraphConfig graphConfig, EventBuffer events, TaggedProvider controllerProvider) {
        this.metadata = metadata;
        this.graphConfig = graphConfig;
        this.events = events;
        this.controllerProvider = controllerProvider;
    }

    public static final Object DEFAULT = new Object();

    public final StateHolder stateHolder = new StateHolder();
}
