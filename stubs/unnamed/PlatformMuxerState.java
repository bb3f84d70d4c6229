/*
 * Stand-in for the muxer wrapper's state over a MediaMuxer muxer: configured until start, then started,
 * stopped and released.
 */
package unnamed;

public enum PlatformMuxerState {
    CONFIGURED,
    STARTED,
    STOPPED,
    RELEASED
}
