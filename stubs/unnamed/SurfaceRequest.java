/*
 * Stands in for CameraX's SurfaceRequest (with its shrunk members): b is the resolution the camera
 * wants, and a hands over the surface to draw into, with the executor and the listener that hears
 * when the camera is done with it. close() ends the request and tells that listener.
 */
package unnamed;

import android.util.Size;
import android.view.Surface;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

public class SurfaceRequest {
    public final Size b;
    /** b under its readable name. */
    public final Size resolution;
    /** Whether this request is the primary camera's, when two cameras feed one processor. */
    public boolean f;
    public Surface surface;
    private Executor executor;
    private Consumer<Object> listener;
    private Executor transformationExecutor;
    private TransformationListener transformationListener;
    /** Completes with the surface once it is provided, or fails when none will be. */
    public final CompletableFuture<Surface> surfaceFuture = new CompletableFuture<>();

    public SurfaceRequest(Size resolution) {
        this.b = resolution;
        this.resolution = resolution;
    }

    public void a(Surface surface, Executor executor, Consumer<Object> listener) {
        this.surface = surface;
        this.executor = executor;
        this.listener = listener;
        surfaceFuture.complete(surface);
    }

    /** a under its readable name, with an androidx Consumer as the listener. */
    public void provideSurface(Surface surface, Executor executor, ResultConsumer listener) {
        a(surface, executor, listener::accept);
    }

    /** The camera gets no surface for this request, which ends it. */
    public void willNotProvideSurface() {
        surfaceFuture.completeExceptionally(new IllegalStateException("no surface provided"));
        close();
    }

    /** Registers the listener of the transformation (rotation) that frames of this request get. */
    public void addRenderCallback(Executor executor, TransformationListener callback) {
        this.transformationExecutor = executor;
        this.transformationListener = callback;
    }

    /** The camera tells the render callback how its frames are turned. */
    public void updateTransformation(int rotationDegrees) {
        TransformationListener callback = transformationListener;
        if (callback != null) {
            transformationExecutor.execute(() -> callback.onTransformationInfoUpdate(rotationDegrees));
        }
    }

    public void close() {
        Consumer<Object> done = listener;
        listener = null;
        if (done != null) {
            SurfaceResult result = new SurfaceResult(surface != null ? 0 : 2, surface);
            executor.execute(() -> done.accept(result));
        }
    }

    /** Stand-in for CameraX's SurfaceRequest.TransformationInfoListener. */
    public interface TransformationListener {
        void onTransformationInfoUpdate(int rotationDegrees);
    }
}
