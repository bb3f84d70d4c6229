/*
 * Stands in for CameraX's AudioSpec: the sample rate, channels and AAC bitrate of a recording's
 * sound.
 */
package unnamed;

public final class AudioSettings {
    public static final AudioSettings DEFAULT = new AudioSettings(44100, 1, 64000);

    public final int sampleRate;
    public final int channelCount;
    public final int bitrate;

    public AudioSettings(int sampleRate, int channelCount, int bitrate) {
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.bitrate = bitrate;
    }
}
