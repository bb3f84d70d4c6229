/*
 * Stand-in for media3's PlaylistTimeline: one timeline joining the timelines of a playlist's
 * items (windows), which keep their periods.
 */
package unnamed;

public final class TimelineImpl extends Timeline {
    public final Timeline[] windows;

    public TimelineImpl(Timeline[] windows) {
        this.windows = windows;
        for (Timeline window : windows) {
            periods.putAll(window.periods);
        }
    }
}
