/*
 * Stand-in for the muxer wrapper's state over a Media3 muxer: configured until start, then started,
 * stopped and released.
 */
package unnamed;

public enum Media3MuxerState {
    CONFIGURED,
    STARTED,
    STOPPED,
    RELEASED
}
