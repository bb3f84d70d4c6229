/*
 * Stand-in for CameraX's SurfaceOutput: an output surface of a surface processor, handed over with
 * the listener that hears when the camera wants it back.
 */
package unnamed;

import android.view.Surface;

import java.util.concurrent.Executor;

public final class SurfaceOutputHandle {
    public final Surface surface;
    public Executor executor;
    public ResultConsumer listener;
    public boolean closed;

    public SurfaceOutputHandle(Surface surface) {
        this.surface = surface;
    }

    public Surface createSurface(Executor executor, ResultConsumer listener) {
        this.executor = executor;
        this.listener = listener;
        return surface;
    }

    public void close() {
        closed = true;
    }
}
