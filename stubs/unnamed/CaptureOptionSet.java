/*
 * Stands in for CameraX's CaptureRequestOptions: the capture request keys to merge into a
 * request's options.
 */
package unnamed;

public final class CaptureOptionSet {
    public final OptionBundle options;

    public CaptureOptionSet(OptionBundle options) {
        this.options = options;
    }
}
