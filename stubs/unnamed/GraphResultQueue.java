/*
 * Stand-in for CameraX camera-pipe's queue of capture results.
 */
package unnamed;

public class GraphResultQueue {
    public final ParameterStore parameters;
    public final GraphProcessor processor;
    public final ControllerScope scope;

    public GraphResultQueue(ParameterStore parameters, GraphProcessor processor, ControllerScope scope) {
        this.parameters = parameters;
        this.processor = processor;
        this.scope = scope;
    }
}
