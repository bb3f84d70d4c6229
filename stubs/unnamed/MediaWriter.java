/*
 * Stand-in for media3's Muxer interface as a recording uses it: metadata entries and tracks go in
 * before samples.
 */
package unnamed;

public interface MediaWriter {
    void addMetadataEntry(MetadataEntry entry);

    int addTrack(Format format) throws MuxerException;
}
