/*
 * Stands in for CameraX's AudioProfileProxy: a device audio profile's bitrate (c), sample rate (d)
 * and channel count (e).
 */
package unnamed;

public final class AudioProfileProxy {
    public final int c;
    public final int d;
    public final int e;

    public AudioProfileProxy(int bitrate, int sampleRate, int channels) {
        this.c = bitrate;
        this.d = sampleRate;
        this.e = channels;
    }
}
