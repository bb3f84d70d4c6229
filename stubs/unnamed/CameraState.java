/*
 * Stands in for CameraX's CameraState.Type: where a camera is between closed and open.
 */
package unnamed;

public enum CameraState {
    PENDING_OPEN,
    OPENING,
    OPEN,
    CLOSING,
    CLOSED
}
