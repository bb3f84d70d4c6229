/*
 * Stands in for media3's CuesWithTiming: the cues, the start time, the duration and the end time,
 * all in microseconds.
 */
package unnamed;

public class CuesWithTiming {
    public final ImmutableList cues;
    public final long startTimeUs;
    public final long durationUs;
    public final long endTimeUs;

    public CuesWithTiming(ImmutableList cues, long startTimeUs, long durationUs) {
        this.cues = cues;
        this.startTimeUs = startTimeUs;
        this.durationUs = durationUs;
        this.endTimeUs = startTimeUs + durationUs;
    }
}
