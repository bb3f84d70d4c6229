/*
 * Stands in for CameraX's use case Config as CaptureRequestApplier reads it: options by key, and
 * a visit of every option.
 */
package unnamed;

public interface CaptureOptions {
    /** The use case's default CaptureSpec. */
    OptionKey DEFAULT_CAPTURE = new OptionKey("camerax.core.useCase.defaultCaptureConfig", CaptureSpec.class);

    Object option(OptionKey key, Object valueIfMissing);

    /** Hands every option key to the visitor. */
    void visitOptions(CompleteCallback visitor);
}
