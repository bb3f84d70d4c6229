/*
 * Stands in for CameraX's RecordingStats: how long the recording is so far and how many bytes it
 * wrote.
 */
package unnamed;

public final class RecordingStats {
    public final long durationNanos;
    public final long bytes;

    public RecordingStats(long durationNanos, long bytes) {
        this.durationNanos = durationNanos;
        this.bytes = bytes;
    }
}
