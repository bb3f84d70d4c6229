/*
 * Stand-in for CameraX's DualSurfaceProcessor callback for an input surface the camera is done
 * with: releases the texture and the surface and counts the input surface out.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.function.Consumer;

public final class MultiSurfaceResultCallback implements Consumer<Object> {
    public final GlDualProcessor processor;
    public final SurfaceTexture texture;
    public final Surface surface;

    public MultiSurfaceResultCallback(GlDualProcessor processor, SurfaceTexture texture, Surface surface) {
        this.processor = processor;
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
