/*
 * Collects options into a mutable set (kind 9: the capture request options that
 * CaptureRequestApplier merges last).
 */
package unnamed;

public final class OptionCollector {
    public final int kind;
    public final Object options = MutableOptions.create();

    public OptionCollector(int kind) {
        this.kind = kind;
    }
}
