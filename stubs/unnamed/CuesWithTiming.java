/*
 * Stands in for media3's CuesWithTiming: a the cues, b the start time, c the
 * duration and d the end time, all in microseconds.
 */
package unnamed;

public class CuesWithTiming {
    public final ImmutableList a;
    public final long b;
    public final long c;
    public final long d;

    public CuesWithTiming(ImmutableList cues, long startTimeUs, long durationUs) {
        this.a = cues;
        this.b = startTimeUs;
        this.c = durationUs;
        this.d = startTimeUs + durationUs;
    }
}
