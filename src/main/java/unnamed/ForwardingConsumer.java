/*
 * Hands the wrapped source's current field to each ValueReceiver passed into accept, read anew
 * every call.
 */
package unnamed;

public final class ForwardingConsumer implements ObjectConsumer {
    public final ValueSource source;

    public ForwardingConsumer(ValueSource source) {
        this.source = source;
    }

    @Override
    public void accept(Object t) {
        ((ValueReceiver)t).receive(this.source.current);
    }

}
