/*
 * Stand-in for CameraX's OpenGlRenderer: draws the camera texture (textureId) into its output
 * surfaces on glThread. The GL drawing is the device's; this keeps the surfaces and counts the
 * frames drawn.
 */
package unnamed;

import android.view.Surface;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class GlRenderer {
    public final AtomicBoolean initialized = new AtomicBoolean();
    public Thread glThread;
    public int textureId;
    public final Set<Surface> outputSurfaces = new LinkedHashSet<>();
    public long frameCount;
    public long lastTimestampNs;

    /** Sets up on the calling thread, which becomes the GL thread. */
    public void init(int textureId) {
        this.textureId = textureId;
        this.glThread = Thread.currentThread();
        initialized.set(true);
    }

    /** Adds surface to the outputs that frames are drawn into. */
    public void setSurface(Surface surface) {
        outputSurfaces.add(surface);
    }

    public void removeOutputSurface(Surface surface, boolean unregister) {
        outputSurfaces.remove(surface);
    }

    /** Draws the current camera frame, stamped timestampNs, into every output. */
    public void render(long timestampNs) {
        lastTimestampNs = timestampNs;
        frameCount++;
    }
}
