/*
 * Stand-in for CameraX camera-pipe's queue of capture requests.
 */
package unnamed;

public class GraphRequestQueue {
    public final ParameterStore parameters;
    public final GraphProcessor processor;
    public final ControllerScope scope;

    public GraphRequestQueue(ParameterStore parameters, GraphProcessor processor, ControllerScope scope) {
        this.parameters = parameters;
        this.processor = processor;
        this.scope = scope;
    }
}
