/*
 * Stands in for CameraX's SurfaceRequest (with its shrunk members): b is the resolution the camera
 * wants, and a hands over the surface to draw into, with the executor and the listener that hears
 * when the camera is done with it. close() ends the request and tells that listener.
 */
package unnamed;

import android.util.Size;
import android.view.Surface;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

public class SurfaceRequest {
    public final Size b;
    public Surface surface;
    private Executor executor;
    private Consumer<Object> listener;

    public SurfaceRequest(Size resolution) {
        this.b = resolution;
    }

    public void a(Surface surface, Executor executor, Consumer<Object> listener) {
        this.surface = surface;
        this.executor = executor;
        this.listener = listener;
    }

    public void close() {
        Consumer<Object> done = listener;
        listener = null;
        if (done != null) {
            executor.execute(() -> done.accept(this));
        }
    }
}
