/*
 * Stands in for CameraX's Timebase: the clock that media timestamps are taken from.
 */
package unnamed;

public enum Timebase {
    UPTIME,
    REALTIME
}
