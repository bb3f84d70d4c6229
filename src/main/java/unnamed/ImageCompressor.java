/*
 * The length of a video for sampling its sticker frames, from the sources that may know it.
 */
package unnamed;

import java.util.List;

public final class ImageCompressor {
    private ImageCompressor() {
    }

    /**
     * The container's duration when it gives one, else the video track's (in microseconds), else
     * the time of the last sample found; 0 when none is known.
     */
    public static long totalDurationMs(long durationMs, long trackDurationUs, List sampleTimesUs) {
        if (durationMs > 0L) {
            return durationMs;
        }
        if (trackDurationUs > 0L) {
            return trackDurationUs / 1000L;
        }
        if (!sampleTimesUs.isEmpty()) {
            return ((Number) sampleTimesUs.get(sampleTimesUs.size() - 1)).longValue() / 1000L;
        }
        return 0L;
    }
}
