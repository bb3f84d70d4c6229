/*
 * Stands in for CameraX's AudioEncoderConfig.Builder (kind 1 of a merged builder): mime type (L),
 * profile (M), input timebase (Q), channel count (n0), sample rate (Y), capture sample rate (Z)
 * and bitrate (X); b() builds the config, failing when a value is missing.
 */
package unnamed;

public final class AudioEncoderConfigBuilder {
    public final int kind;
    public String L;
    public int M = -1;
    public Timebase Q;
    public int n0 = -1;
    public int Y = -1;
    public int Z = -1;
    public int X = -1;

    public AudioEncoderConfigBuilder(int kind) {
        this.kind = kind;
    }

    public Config b() {
        if (L == null || Q == null || n0 < 0 || Y < 0 || Z < 0 || X < 0) {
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
            mimeType = builder.L;
            profile = builder.M;
            inputTimebase = builder.Q;
            channelCount = builder.n0;
            sampleRate = builder.Y;
            captureSampleRate = builder.Z;
            bitrate = builder.X;
        }
    }
}
