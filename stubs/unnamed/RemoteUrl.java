/*
 * Stands in for Glide's GlideUrl: a model that names a remote URL.
 */
package unnamed;

public final class RemoteUrl {
}
