/*
 * Stand-in for media3's BinarySearchSeeker.TimestampSeeker: searches a window of the input for a
 * target timestamp, and is told when a seek is over.
 */
package unnamed;

public interface TimestampSeeker {
    TimestampSearchResult searchForTimestamp(ExtractorInput input, long targetTimestamp);

    void onSeekFinished();
}
