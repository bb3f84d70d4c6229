/*
 * Stands in for the preview library's description of what a provider shows.
 */
package unnamed;

public interface PreviewDescriptor {
}
