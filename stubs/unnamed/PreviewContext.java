/*
 * Stands in for the preview library's context of a request.
 */
package unnamed;

public interface PreviewContext {
}
