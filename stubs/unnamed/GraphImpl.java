/*
 * Stand-in for CameraX camera-pipe's CameraGraphImpl: one camera graph and its parts.
 */
package unnamed;

public class GraphImpl {
    public final GraphConfig graphConfig;
    public final CameraMetadata metadata;
    public final GraphProcessor processor;
    public final GraphProcessor sameProcessor;
    public final GraphListener graphListener;
    public final SurfaceGraph surfaceGraph;
    public final Camera2Controller controller;
    public final FrameTracker frameTracker;
    public final FrameClock frameClock;
    public final GraphMetrics metrics;
    public final GraphContext graphContext;
    public final GraphRequestQueue requestQueue;
    public final GraphResultQueue resultQueue;
    public final ParameterStore parameters;
    public final ControllerScope scope;
    public final GraphListenerHub listenerHub;

    public GraphImpl(GraphConfig graphConfig, CameraMetadata metadata, GraphProcessor processor, GraphProcessor sameProcessor, GraphListener graphListener, SurfaceGraph surfaceGraph, Camera2Controller controller, FrameTracker frameTracker, FrameClock frameClock, GraphMetrics metrics, GraphContext graphContext, GraphRequestQueue requestQueue, GraphResultQueue resultQueue, ParameterStore parameters, ControllerScope scope, GraphListenerHub listenerHub) {
        this.graphConfig = graphConfig;
        this.metadata = metadata;
        this.processor = processor;
        this.sameProcessor = sameProcessor;
        this.graphListener = graphListener;
        this.surfaceGraph = surfaceGraph;
        this.controller = controller;
        this.frameTracker = frameTracker;
        this.frameClock = frameClock;
        this.metrics = metrics;
        this.graphContext = graphContext;
        this.requestQueue = requestQueue;
        this.resultQueue = resultQueue;
        this.parameters = parameters;
        this.scope = scope;
        this.listenerHub = listenerHub;
    }
}
