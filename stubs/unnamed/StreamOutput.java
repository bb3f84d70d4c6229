/*
 * Stand-in for media3's ExtractorOutput: receives an extractor's tracks and its seek index.
 */
package unnamed;

public interface StreamOutput {
    /** The output for track id, of the given track type (1 audio, 2 video). */
    TrackOutput track(int id, int type);

    /** No more tracks follow. */
    void endTracks();

    void setSeekIndex(SeekIndex seekIndex);
}
