/*
 * Stand-in for CameraX's DualOpenGlRenderer: the primary camera arrives on oesTextureId, the
 * secondary on textureId.
 */
package unnamed;

public final class RenderContext extends GlRenderer {
    public int oesTextureId;
}
