/*
 * Immutable pairing of a time value with a count, both fixed at construction.
 */
package unnamed;

public final class TimedCount {
    public final long timeUs;
    public final int count;

    public TimedCount(long timeUs, int count) {
        this.timeUs = timeUs;
        this.count = count;
    }
}
