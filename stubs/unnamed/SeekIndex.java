/*
 * Stand-in for media3's SeekMap: where in the input a media time starts.
 */
package unnamed;

public interface SeekIndex {
    boolean isSeekable();

    /** The duration, or -9223372036854775807 when unknown. */
    long getDurationUs();

    /** The input position to read from for timeUs. */
    long getPosition(long timeUs);
}
