/*
 * Stands in for the preview library's modes of a preview provider.
 */
package unnamed;

public enum PreviewMode {
    PREVIEW
}
