/*
 * Stand-in for CameraX's Recorder.AudioState, its error states: the audio encoder failed, or the
 * audio source did.
 */
package unnamed;

public enum SourceState {
    ERROR_ENCODER,
    ERROR_SOURCE
}
