/*
 * Stand-in for CameraX camera-pipe's hub that hands capture events to listeners.
 */
package unnamed;

public class GraphListenerHub {
    public final GraphProcessor processor;
    public final CameraMetadata metadata;
    public final ListenerStore listenerStore;
    public final RequestListenerHolder listenerHolder;

    public GraphListenerHub(GraphProcessor processor, CameraMetadata metadata, ListenerStore listenerStore, RequestListenerHolder listenerHolder) {
        this.processor = processor;
        this.metadata = metadata;
        this.listenerStore = listenerStore;
        this.listenerHolder = listenerHolder;
    }

    public static final Object DEFAULT = new Object();
}
