/*
 * Stands in for CameraX's option visitor (Config.OptionMatcher); kind 1 copies each capture
 * request option of the config into the collector.
 */
package unnamed;

public final class CompleteCallback {
    public final int kind;
    public final OptionCollector collector;
    public final CaptureOptions config;

    public CompleteCallback(int kind, OptionCollector collector, CaptureOptions config) {
        this.kind = kind;
        this.collector = collector;
        this.config = config;
    }

    /** True to go on visiting. */
    public boolean onOption(OptionKey key) {
        if (key.id.startsWith(Camera2Options.CAPTURE_REQUEST_PREFIX)) {
            ((MutableOptions) collector.options).insertOption(key, config.option(key, null));
        }
        return true;
    }
}
