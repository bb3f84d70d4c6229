/*
 * Stands in for CameraX's ImageProxy: one camera frame, its imageInfo, the wrapped platform image
 * reached through imageSource.getImage(), and close() that gives the frame back to the camera.
 */
package unnamed;

import android.media.Image;

public class ImageProxy implements AutoCloseable {
    /** Holds the platform image of a frame. */
    public interface Source {
        Image getImage();
    }

    public final ImageInfo imageInfo;
    public final Source imageSource;
    private boolean closed;

    public ImageProxy(Source image, ImageInfo info) {
        this.imageSource = image;
        this.imageInfo = info;
    }

    @Override
    public void close() {
        if (closed) {
            return;
        }
        closed = true;
        Image image = imageSource.getImage();
        if (image != null) {
            image.close();
        }
    }

    public boolean isClosed() {
        return closed;
    }
}
