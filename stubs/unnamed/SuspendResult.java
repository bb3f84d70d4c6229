/*
 * Stands in for kotlinx.coroutines.channels.ChannelResult: the outcome of a channel call, in value.
 */
package unnamed;

public final class SuspendResult {
    public final Object value;

    public SuspendResult(Object value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "Value(" + value + ")";
    }
}
