/*
 * Stand-in for an event as a library transport sends it: the envelope holds the payload.
 */
package unnamed;

public final class EventPacket {
    public final Envelope envelope;

    public EventPacket(Object payload) {
        this.envelope = new Envelope(payload);
    }

    public static final class Envelope {
        public final Object payload;

        public Envelope(Object payload) {
            this.payload = payload;
        }
    }
}
