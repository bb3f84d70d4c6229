/*
 * Stand-in for CameraX's DefaultSurfaceProcessor: takes the camera's frames on an input
 * SurfaceTexture and has its renderer draw them into the output surfaces, all on the GL thread.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.os.Handler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GlProcessor implements SurfaceTexture.OnFrameAvailableListener {
    public final Handler glHandler;
    public final SessionExecutor session;
    public final GlRenderer renderer;
    /** Each SurfaceOutputHandle with the surface taken from it. */
    public final Map outputSurfaces = new LinkedHashMap();
    public final List pendingSinks = new ArrayList();
    /** Input surfaces handed to the camera and not yet given back. */
    public int pendingSurfaces;
    /** The rotation the camera last reported for its frames, in degrees. */
    public int inputRotationDegrees;

    public GlProcessor(Handler glHandler, GlRenderer renderer) {
        this.glHandler = glHandler;
        this.session = new SessionExecutor(glHandler);
        this.renderer = renderer;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        surfaceTexture.updateTexImage();
        renderer.render(surfaceTexture.getTimestamp());
    }
}
