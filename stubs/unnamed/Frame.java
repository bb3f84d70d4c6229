/*
 * Stand-in for media3's GlTextureInfo: a frame held in a GL texture, known by its texture id.
 */
package unnamed;

public final class Frame {
    public final int id;

    public Frame(int id) {
        this.id = id;
    }
}
