/*
 * Stands in for media3's CuesWithTiming (shrunk to l60): a the cues, b the start time, c the
 * duration and d the end time, all in microseconds.
 */
package unnamed;

public class l60 {
    public final je1 a;
    public final long b;
    public final long c;
    public final long d;

    public l60(je1 cues, long startTimeUs, long durationUs) {
        this.a = cues;
        this.b = startTimeUs;
        this.c = durationUs;
        this.d = startTimeUs + durationUs;
    }
}
