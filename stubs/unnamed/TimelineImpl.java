/*
 * Stand-in for media3's PlaylistTimeline: one timeline joining the timelines of a playlist's
 * items (windows), which keep their periods.
 */
package unnamed;

public final class TimelineImpl extends k63 {
    public final k63[] windows;

    public TimelineImpl(k63[] windows) {
        this.windows = windows;
        for (k63 window : windows) {
            periods.putAll(window.periods);
        }
    }
}
