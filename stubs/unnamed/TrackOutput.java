/*
 * Stand-in for media3's TrackOutput: one track's format, sample bytes and sample boundaries.
 */
package unnamed;

public interface TrackOutput {
    void format(Format format);

    /** Takes the next length bytes of data as sample bytes. */
    void sampleData(ParsableByteArray data, int length);

    /**
     * Ends a sample: its last size bytes, offset bytes before the newest sample data, play at
     * timeUs; flags 1 marks a key frame.
     */
    void sampleMetadata(long timeUs, int flags, int size, int offset);
}
