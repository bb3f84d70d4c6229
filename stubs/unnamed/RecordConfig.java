/*
 * Stand-in for the record plugin's audio format of a recording: channel count, bit depth and sample
 * rate, as asked for or as the recorder started with.
 */
package unnamed;

public final class RecordConfig {
    public final int channelCount;
    public final int bitDepth;
    public final int sampleRate;

    public RecordConfig(int channelCount, int bitDepth, int sampleRate) {
        this.channelCount = channelCount;
        this.bitDepth = bitDepth;
        this.sampleRate = sampleRate;
    }
}
