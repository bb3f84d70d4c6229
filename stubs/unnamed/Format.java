/*
 * Stand-in for media3's Format: what a track holds.
 */
package unnamed;

/**
 * Keeps four of media3 Format's many fields.
 */
public final class Format {
    public final String id;
    public final String sampleMimeType;
    public final int channelCount;
    public final int sampleRate;

    public Format(String id, String sampleMimeType, int channelCount, int sampleRate) {
        this.id = id;
        this.sampleMimeType = sampleMimeType;
        this.channelCount = channelCount;
        this.sampleRate = sampleRate;
    }
}
