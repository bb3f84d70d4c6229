/*
 * Stands in for the audio-switch library's Speakerphone device: the loudspeaker.
 */
package unnamed;

public final class SpeakerRoute extends AudioRoute {
    @Override
    public String getName() {
        return "Speakerphone";
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof SpeakerRoute;
    }

    @Override
    public int hashCode() {
        return "Speakerphone".hashCode();
    }
}
