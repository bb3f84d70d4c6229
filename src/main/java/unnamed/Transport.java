/*
 * Packet transport: open with timing, options and ids, send indexed packets, close.
 */
package unnamed;

public interface Transport {
    void close();

    void open(TimestampAdjuster adjuster, ChannelOptions options, IdGenerator idGenerator);

    void sendPacket(int index, Packet writer) throws RtspParseException;
}
