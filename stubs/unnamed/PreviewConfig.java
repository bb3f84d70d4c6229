/*
 * Stands in for the preview library's provider configuration: the mode it runs in.
 */
package unnamed;

public final class PreviewConfig {
    public static final PreviewConfig DEFAULT = new PreviewConfig(PreviewMode.PREVIEW);

    public final PreviewMode mode;

    public PreviewConfig(PreviewMode mode) {
        this.mode = mode;
    }
}
