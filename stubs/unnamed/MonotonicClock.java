/*
 * Stands in for a monotonic microsecond clock (the media pipeline's).
 */
package unnamed;

public interface MonotonicClock {
    long nowMicros();
}
