/*
 * Stand-in for CameraX's DefaultSurfaceProcessor callback for an input surface the camera is done
 * with: stops listening for frames, releases the texture and the surface, and counts the input
 * surface out.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.function.Consumer;

public final class SurfaceResultCallback implements Consumer<Object> {
    public final GlProcessor processor;
    public final SurfaceRequest request;
    public final SurfaceTexture texture;
    public final Surface surface;

    public SurfaceResultCallback(GlProcessor processor, SurfaceRequest request, SurfaceTexture texture, Surface surface) {
        this.processor = processor;
        this.request = request;
        this.texture = texture;
        this.surface = surface;
    }

    @Override
    public void accept(Object result) {
        texture.setOnFrameAvailableListener(null);
        texture.release();
        surface.release();
        processor.pendingSurfaces--;
    }
}
