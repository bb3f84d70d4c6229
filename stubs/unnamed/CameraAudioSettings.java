/*
 * Stands in for CameraX's AudioSettings: the audio source's capture sample rate, sample rate and
 * channel count.
 */
package unnamed;

public final class CameraAudioSettings {
    public final int captureSampleRate;
    public final int sampleRate;
    public final int channelCount;

    public CameraAudioSettings(int captureSampleRate, int sampleRate, int channelCount) {
        this.captureSampleRate = captureSampleRate;
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
    }
}
