/*
 * Stands in for CameraX's CaptureConfig: a capture request's surfaces, options, template,
 * callbacks and tags; OPTION_KEY is where a use case keeps its default one.
 */
package unnamed;

import java.util.List;

public final class CaptureSpec {
    public static final OptionKey OPTION_KEY = new OptionKey("camerax.core.captureConfig", CaptureSpec.class);

    public final List surfaces;
    public final OptionBundle options;
    public final int templateType;
    public final List callbacks;
    public final Tags tags;

    public CaptureSpec(List surfaces, OptionBundle options, int templateType, List callbacks, Tags tags) {
        this.surfaces = surfaces;
        this.options = options;
        this.templateType = templateType;
        this.callbacks = callbacks;
        this.tags = tags;
    }
}
