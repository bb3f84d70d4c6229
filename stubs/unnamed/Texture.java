/*
 * Stand-in for media3's GlObjectsProvider: where a shader program's textures come from.
 */
package unnamed;

public final class Texture {
}
