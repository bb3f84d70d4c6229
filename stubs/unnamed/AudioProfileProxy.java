/*
 * Stands in for CameraX's AudioProfileProxy: a device audio profile's bitrate, sample rate and
 * channel count.
 */
package unnamed;

public final class AudioProfileProxy {
    public final int bitrate;
    public final int sampleRate;
    public final int channels;

    public AudioProfileProxy(int bitrate, int sampleRate, int channels) {
        this.bitrate = bitrate;
        this.sampleRate = sampleRate;
        this.channels = channels;
    }
}
