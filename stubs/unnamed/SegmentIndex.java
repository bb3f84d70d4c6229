/*
 * Stand-in for media3's DashSegmentIndex: the segments of one representation, by number.
 */
package unnamed;

public interface SegmentIndex {
    long getSegmentNum(long timeUs, long periodDurationUs);

    long getTimeUs(long segmentNum);

    long getDurationUs(long segmentNum, long periodDurationUs);

    ByteRange getSegmentRange(long segmentNum);

    long getFirstSegmentNum();

    long getFirstAvailableSegmentNum(long periodDurationUs, long nowUs);

    long getSegmentCount(long periodDurationUs);

    long getAvailableSegmentCount(long periodDurationUs, long nowUs);

    long getNextSegmentAvailableTimeUs(long periodDurationUs, long nowUs);

    /** Whether segments are listed one by one rather than by a template. */
    boolean isExplicit();
}
