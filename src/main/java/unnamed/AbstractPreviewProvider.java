/*
 * Base class whose subclasses supply createDescriptor. canHandle accepts every request unless
 * overridden, and loading the class touches the preview defaults.
 */
package unnamed;

public abstract class AbstractPreviewProvider {
    static {
        Object defaults = PreviewDefaults.VALUE;
        Object config = PreviewConfig.DEFAULT;
        new PreviewConfig(PreviewMode.PREVIEW);
    }

    public abstract PreviewDescriptor createDescriptor();

    public boolean canHandle(PreviewRequest request, PreviewContext context) {
        return true;
    }
}
