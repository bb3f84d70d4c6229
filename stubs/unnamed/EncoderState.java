/*
 * Stand-in for CameraX's EncoderImpl.InternalState, in its order.
 */
package unnamed;

public enum EncoderState {
    CONFIGURED,
    STARTED,
    PAUSED,
    STOPPING,
    PENDING_START,
    PENDING_START_PAUSED,
    PENDING_RELEASE,
    ERROR,
    RELEASED
}
