/*
 * Stands in for CameraX's AudioEncoderConfig.Builder (kind 1 of a merged builder): mimeType,
 * profile, inputTimebase, channelCount, sample rate (Y), capture sample rate (Z) and bitrate;
 * build() builds the config, failing when a value is missing.
 */
package unnamed;

public final class AudioEncoderConfigBuilder {
    public final int kind;
    public String mimeType;
    public int profile = -1;
    public Timebase inputTimebase;
    public int channelCount = -1;
    public int Y = -1;
    public int Z = -1;
    public int bitrate = -1;

    public AudioEncoderConfigBuilder(int kind) {
        this.kind = kind;
    }

    public Config build() {
        if (mimeType == null || inputTimebase == null || channelCount < 0 || Y < 0 || Z < 0 || bitrate < 0) {
            throw new IllegalStateException("Missing required properties of the audio encoder config");
        }
        return new Config(this);
    }

    /** An audio encoder config, as built. */
    public static final class Config {
        public final String mimeType;
        public final int profile;
        public final Timebase inputTimebase;
        public final int channelCount;
        public final int sampleRate;
        public final int captureSampleRate;
        public final int bitrate;

        Config(AudioEncoderConfigBuilder builder) {
            mimeType = builder.mimeType;
            profile = builder.profile;
            inputTimebase = builder.inputTimebase;
            channelCount = builder.channelCount;
            sampleRate = builder.Y;
            captureSampleRate = builder.Z;
            bitrate = builder.bitrate;
        }
    }
}
