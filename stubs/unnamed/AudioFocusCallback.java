/*
 * Stands in for the audio-switch library's logger as AudioFocusState holds it: where the engine
 * reports what it does.
 */
package unnamed;

public interface AudioFocusCallback {
    void log(String message);
}
