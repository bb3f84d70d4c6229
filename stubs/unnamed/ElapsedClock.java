/*
 * Stands in for a clock of elapsed real time since boot, in microseconds (the media pipeline's).
 */
package unnamed;

public interface ElapsedClock {
    long elapsedRealtimeMicros();
}
