/*
 * Stand-in for media3's ExoPlayerImplInternal.PlaybackInfoUpdate: the new playback info, how many
 * pending operations it acknowledges, and a position when it carries one.
 */
package unnamed;

public final class UpdateEvent {
    public final Object result;
    public final int count;
    public final boolean hasPosition;
    public final long positionMs;

    public UpdateEvent(Object result, int count, boolean hasPosition, long positionMs) {
        this.result = result;
        this.count = count;
        this.hasPosition = hasPosition;
        this.positionMs = positionMs;
    }
}
