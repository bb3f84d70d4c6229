/*
 * Stand-in for media3's BinarySearchSeeker.TimestampSearchResult: type 0 found at position, -1
 * the target lies before the window (timestamp is the first one seen), -2 it lies after
 * (timestamp is the last one seen), -3 no timestamp in the window.
 */
package unnamed;

public final class TimestampSearchResult {
    public static final TimestampSearchResult NO_TIMESTAMP_IN_RANGE = new TimestampSearchResult(-3, -9223372036854775807L, -1L);

    public final int type;
    public final long timestamp;
    public final long position;

    public TimestampSearchResult(int type, long timestamp, long position) {
        this.type = type;
        this.timestamp = timestamp;
        this.position = position;
    }
}
