/*
 * Stand-in for CameraX's DualSurfaceProcessor: two cameras' frames, the primary on primaryTexture
 * and the secondary on secondaryTexture, drawn together into the output surfaces. A frame is drawn
 * when the secondary camera's frame arrives.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.os.Handler;

import java.util.LinkedHashMap;
import java.util.Map;

public class GlDualProcessor implements SurfaceTexture.OnFrameAvailableListener {
    public final Handler glHandler;
    public final SessionExecutor session;
    public final RenderContext renderer;
    /** Each SurfaceOutputHandle with the surface taken from it. */
    public final Map outputSurfaces = new LinkedHashMap();
    public int pendingSurfaces;
    public SurfaceTexture primaryTexture;
    public SurfaceTexture secondaryTexture;

    public GlDualProcessor(Handler glHandler, RenderContext renderer) {
        this.glHandler = glHandler;
        this.session = new SessionExecutor(glHandler);
        this.renderer = renderer;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        if (primaryTexture == null || secondaryTexture == null) {
            return;
        }
        primaryTexture.updateTexImage();
        secondaryTexture.updateTexImage();
        renderer.render(secondaryTexture.getTimestamp());
    }
}
