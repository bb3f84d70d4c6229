/*
 * Stand-in for an outside library's throttle: events from source at most once per interval.
 */
package unnamed;

public final class Throttle {
    public final long intervalMs;
    public final InstanceProvider source;

    private Throttle(long intervalMs, InstanceProvider source) {
        this.intervalMs = intervalMs;
        this.source = source;
    }

    public static Throttle create(long intervalMs, InstanceProvider source) {
        return new Throttle(intervalMs, source);
    }
}
