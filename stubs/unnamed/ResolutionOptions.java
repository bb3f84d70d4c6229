/*
 * Stands in for CameraX's ImageOutputConfig options: the resolution selector of a use case.
 */
package unnamed;

public final class ResolutionOptions {
    public static final OptionKey SELECTOR = new OptionKey("camerax.core.imageOutput.resolutionSelector", ResolutionSelectorBuilder.class);

    private ResolutionOptions() {
    }
}
