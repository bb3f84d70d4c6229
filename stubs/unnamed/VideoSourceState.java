/*
 * Stand-in for CameraX's VideoOutput.SourceState: whether the camera feeds the recorder.
 */
package unnamed;

public enum VideoSourceState {
    ACTIVE_STREAMING,
    ACTIVE_NON_STREAMING,
    INACTIVE
}
