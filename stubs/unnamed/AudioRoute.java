/*
 * Stands in for the audio-switch library's AudioDevice: an audio output a call can be routed to
 * (bluetooth headset, wired headphones, speaker or earpiece), with its name.
 */
package unnamed;

public abstract class AudioRoute {
    public abstract String getName();
}
