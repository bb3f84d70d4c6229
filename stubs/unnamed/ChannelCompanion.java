/*
 * Stands in for kotlinx.coroutines.channels.Channel.Factory: BUFFERED is the capacity of a
 * channel made with the default buffer, 64 unless the system property
 * kotlinx.coroutines.channels.defaultBuffer gives another.
 */
package unnamed;

public final class ChannelCompanion {
    public static final ChannelCompanion INSTANCE = new ChannelCompanion();
    public static final int BUFFERED = Integer.getInteger("kotlinx.coroutines.channels.defaultBuffer", 64);

    private ChannelCompanion() {
    }
}
