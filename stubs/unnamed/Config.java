/*
 * Stand-in for the recorder's audio config as it is reported to Dart: the encoder's sample rate,
 * channel count and bitrate, and the other values that go with them.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class Config {
    public final LinkedHashMap extras;
    public final Integer sampleRate;
    public final Integer numChannels;
    public final Integer bitRate;

    public Config(LinkedHashMap extras, Integer sampleRate, Integer numChannels, Integer bitRate) {
        this.extras = extras;
        this.sampleRate = sampleRate;
        this.numChannels = numChannels;
        this.bitRate = bitRate;
    }
}
