/*
 * Stands in for CameraX's ImageProxy: one camera frame, its info X, the wrapped
 * platform image reached through L.H(), and close() that gives the frame back to the camera.
 */
package unnamed;

import android.media.Image;

public class ImageProxy implements AutoCloseable {
    /** Holds the platform image of a frame. */
    public interface Source {
        Image H();
    }

    public final ImageInfo X;
    public final Source L;
    private boolean closed;

    public ImageProxy(Source image, ImageInfo info) {
        this.L = image;
        this.X = info;
    }

    @Override
    public void close() {
        if (closed) {
            return;
        }
        closed = true;
        Image image = L.H();
        if (image != null) {
            image.close();
        }
    }

    public boolean isClosed() {
        return closed;
    }
}
