/*
 * Stand-in for the part of media3's ExoPlayerImpl that applies playback-info updates: current is
 * the applied info, and updatePlayback takes a new one with the discontinuity it brings.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class TimelineTracker {
    public PlaybackResult current;
    public int pendingUpdates;
    public boolean seekPending;
    public long lastPosition;
    public int pendingWindowIndex = -1;
    public long pendingPositionMs;
    public final List itemStates = new ArrayList();
    public final Period period = new Period();
    /** The last discontinuity reason given to updatePlayback, -1 for none. */
    public int discontinuityReason = -1;
    public long maskingPositionMs = -9223372036854775807L;

    public TimelineTracker(PlaybackResult current) {
        this.current = current;
    }

    public int currentWindowIndex() {
        return current.windowIndex;
    }

    public void updatePlayback(PlaybackResult result, int changeReason, boolean positionDiscontinuity, long seekPositionMs, long oldMaskingPositionMs, int discontinuityReason) {
        current = result;
        this.discontinuityReason = positionDiscontinuity ? discontinuityReason : -1;
        this.maskingPositionMs = positionDiscontinuity ? oldMaskingPositionMs : -9223372036854775807L;
    }
}
