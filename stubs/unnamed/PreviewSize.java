/*
 * Stand-in for media3's util Size: a width and height in pixels.
 */
package unnamed;

public final class PreviewSize {
    public final int width;
    public final int height;

    public PreviewSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
