/*
 * Stand-in for media3's PlaybackInfo: the timeline, the playing period and position, and the
 * window index.
 */
package unnamed;

public final class PlaybackResult {
    public final Timeline timeline;
    public final PeriodId periodId;
    public final long positionMs;
    public final int windowIndex;

    public PlaybackResult(Timeline timeline, PeriodId periodId, long positionMs, int windowIndex) {
        this.timeline = timeline;
        this.periodId = periodId;
        this.positionMs = positionMs;
        this.windowIndex = windowIndex;
    }
}
