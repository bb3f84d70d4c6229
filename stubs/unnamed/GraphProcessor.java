/*
 * Stand-in for CameraX camera-pipe's graph processor, which submits capture requests.
 */
package unnamed;

import java.util.List;

public class GraphProcessor {
    public final PipeThreads threads;
    public final GraphContext graphContext;
    public final GraphConfig graphConfig;
    public final RequestListenerHolder listenerHolder;
    public final List listeners;
    public final PipeConfig pipeConfig;

    public GraphProcessor(PipeThreads threads, GraphContext graphContext, GraphConfig graphConfig, RequestListenerHolder listenerHolder, List listeners, PipeConfig pipeConfig) {
        this.threads = threads;
        this.graphContext = graphContext;
        this.graphConfig = graphConfig;
        this.listenerHolder = listenerHolder;
        this.listeners = listeners;
        this.pipeConfig = pipeConfig;
    }
}
