/*
 * Stands in for media3's subtitle sample (shrunk to l13): a start time and its encoded cues.
 */
package unnamed;

public class l13 {
    public final long timeUs;
    public final byte[] data;

    public l13(long timeUs, byte[] data) {
        this.timeUs = timeUs;
        this.data = data;
    }
}
