/*
 * Stands in for media3's subtitle sample: a start time and its encoded cues.
 */
package unnamed;

public class SubtitleSample {
    public final long timeUs;
    public final byte[] data;

    public SubtitleSample(long timeUs, byte[] data) {
        this.timeUs = timeUs;
        this.data = data;
    }
}
