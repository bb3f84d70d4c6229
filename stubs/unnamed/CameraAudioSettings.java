/*
 * Stands in for CameraX's AudioSettings: the audio source's capture sample rate (b), sample rate
 * (c) and channel count (d).
 */
package unnamed;

public final class CameraAudioSettings {
    public final int b;
    public final int c;
    public final int d;

    public CameraAudioSettings(int captureSampleRate, int sampleRate, int channelCount) {
        this.b = captureSampleRate;
        this.c = sampleRate;
        this.d = channelCount;
    }
}
