/*
 * Stand-in for the media3 player whose listener events are queued on primary (a ChannelQueue).
 */
package unnamed;

public final class PlaybackChannelHandler {
    public final Object primary;

    public PlaybackChannelHandler(Object primary) {
        this.primary = primary;
    }
}
