/*
 * Where a story video sits on the 720x1280 story frame (composeStoryVideo): the centre of the video
 * (offsetX, offsetY) in frame pixels, its turn in radians and its width (scale) in frame pixels.
 */
package unnamed;

public final class ScreenSpec {
    public final float offsetX;
    public final float offsetY;
    public final float rotation;
    public final float scale;

    public ScreenSpec(float offsetX, float offsetY, float rotation, float scale) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.rotation = rotation;
        this.scale = scale;
    }
}
