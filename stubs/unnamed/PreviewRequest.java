/*
 * Stands in for the preview library's request for a preview.
 */
package unnamed;

public interface PreviewRequest {
}
