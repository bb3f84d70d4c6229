/*
 * Stands in for the preview library's defaults: its default configuration.
 */
package unnamed;

public final class PreviewDefaults {
    public static final PreviewConfig VALUE = PreviewConfig.DEFAULT;

    private PreviewDefaults() {
    }
}
