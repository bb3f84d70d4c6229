/*
 * One camera surface of CameraController: the external GL texture, the SurfaceTexture over it, the
 * Surface handed to the camera, its size, and the texture transform of the newest frame.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public final class SurfaceTextureHolder {
    public final int textureId;
    public final SurfaceTexture surfaceTexture;
    public final Surface surface;
    public final int width;
    public final int height;
    public final float[] transform = new float[16];

    public SurfaceTextureHolder(int textureId, SurfaceTexture surfaceTexture, Surface surface, int width, int height) {
        this.textureId = textureId;
        this.surfaceTexture = surfaceTexture;
        this.surface = surface;
        this.width = width;
        this.height = height;
    }
}
