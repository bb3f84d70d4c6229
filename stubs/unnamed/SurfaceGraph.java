/*
 * Stand-in for CameraX camera-pipe's surface graph: which surfaces the graph's streams use.
 */
package unnamed;

public class SurfaceGraph {
    public final GraphListener graphListener;
    public final TaggedProvider controllerProvider;
    public final CallbackSet callbacks;
    public final StateHolder state;

    public SurfaceGraph(GraphListener graphListener, TaggedProvider controllerProvider, CallbackSet callbacks, StateHolder state) {
        this.graphListener = graphListener;
        this.controllerProvider = controllerProvider;
        this.callbacks = callbacks;
        this.state = state;
    }
}
