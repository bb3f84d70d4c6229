package unnamed;

import java.math.RoundingMode;

/**
 * Maps 90 kHz timestamps that wrap every 2^33 ticks onto one continuous microsecond timeline. The
 * first adjusted timestamp is shifted to land on firstSampleUs, and the later ones keep the same
 * offset. adjustForward and adjustNearest first unwrap the input against the last result.
 * adjustTimestamp applies the offset. waitForTimestamp lets one thread supply or await the first
 * timestamp when firstSampleUs holds the 0x7FFFFFFFFFFFFFFE marker. All methods synchronize on the
 * instance.
 */
public final class TimestampAdjuster {
    public long firstSampleUs;
    public long offsetUs;
    public long lastTimeUs;
    /**
     * Holds the first timestamp given by waitForTimestamp with canInterrupt set, for
     * adjustTimestamp on the same thread to read.
     */
    public final ThreadLocal pendingFirstTimestamp = new ThreadLocal<>();

    public TimestampAdjuster(long firstSampleTimestampUs) {
        this.reset(firstSampleTimestampUs);
    }

    /**
     * Chooses the first wrap that is not before the last timestamp. If lastTimeUs is 100,000,000
     * µs, lastPts is 9,000,000 ticks and wrapCount is 0, so an input of 8,000,000 becomes
     * 8,000,000 + 2^33.
     */
    public final synchronized long adjustForward(long timeUs) {
        if (timeUs == -9223372036854775807L) {
            return -9223372036854775807L;
        }
        if (this.lastTimeUs != -9223372036854775807L) {
            long lastPts = MediaUtil.scale(this.lastTimeUs, 90000L, 1000000L, RoundingMode.DOWN);
            long wrapCount = lastPts / 8589934592L;
            long lowerCandidate = wrapCount * 8589934592L + timeUs;
            long upperCandidate = (wrapCount + 1L) * 8589934592L + timeUs;
            timeUs = lowerCandidate >= lastPts ? lowerCandidate : upperCandidate;
        }
        // The unwrapped tick count is rescaled by 1000000/90000, truncating, before the offset is
        // applied.
        return this.adjustTimestamp(MediaUtil.scale(timeUs, 1000000L, 90000L, RoundingMode.DOWN));
    }

    public final synchronized long adjustNearest(long timeUs) {
        if (timeUs == -9223372036854775807L) {
            return -9223372036854775807L;
        }
        if (this.lastTimeUs != -9223372036854775807L) {
            long lastPts = MediaUtil.scale(this.lastTimeUs, 90000L, 1000000L, RoundingMode.DOWN);
            // Adding 2^32 before dividing rounds to the nearest wrap, so the two candidates lie on
            // either side of lastPts. A tie goes to the upper one, because the comparison is
            // strict.
            long wrapCount = (lastPts + 0x100000000L) / 0x200000000L;
            long lowerCandidate = timeUs + (wrapCount - 1L) * 0x200000000L;
            long upperCandidate = timeUs + wrapCount * 0x200000000L;
            timeUs = Math.abs(lowerCandidate - lastPts) < Math.abs(upperCandidate - lastPts) ? lowerCandidate : upperCandidate;
        }
        return this.adjustTimestamp(MediaUtil.scale(timeUs, 1000000L, 90000L, RoundingMode.DOWN));
    }

    public final synchronized long adjustTimestamp(long timeUs) {
        if (timeUs == -9223372036854775807L) {
            return -9223372036854775807L;
        }
        // Only the first call after reset sets the offset, so that call returns exactly firstUs;
        // notifyAll then wakes threads waiting in waitForTimestamp.
        if (!this.isInitialized()) {
            long firstUs = this.firstSampleUs;
            if (firstUs == 0x7FFFFFFFFFFFFFFEL) {
                Long pending = (Long)this.pendingFirstTimestamp.get();
                // Throws NullPointerException when this thread never stored a first timestamp
                // through waitForTimestamp.
                pending.getClass();
                firstUs = pending;
            }
            this.offsetUs = firstUs - timeUs;
            this.notifyAll();
        }
        this.lastTimeUs = timeUs;
        return timeUs + this.offsetUs;
    }

    public final synchronized long getFirstSampleTimestampUs() {
        long firstUs = this.firstSampleUs;
        // Long.MAX_VALUE and the waiting marker are both reported as unset.
        firstUs = firstUs != Long.MAX_VALUE && this.firstSampleUs != 0x7FFFFFFFFFFFFFFEL ? firstUs : -9223372036854775807L;
        return firstUs;
    }

    public final synchronized boolean isInitialized() {
        return this.offsetUs != -9223372036854775807L;
    }

    public final synchronized void reset(long firstSampleTimestampUs) {
        this.firstSampleUs = firstSampleTimestampUs;
        // Long.MAX_VALUE makes the offset 0, so the adjuster counts as initialized and passes
        // timestamps through unchanged; any other value leaves it uninitialized until
        // adjustTimestamp runs.
        long offset = firstSampleTimestampUs == Long.MAX_VALUE ? 0L : -9223372036854775807L;
        this.offsetUs = offset;
        this.lastTimeUs = -9223372036854775807L;
    }

    public final synchronized void waitForTimestamp(long firstTimestampUs, boolean canInterrupt) throws InterruptedException {
        // Valid only while firstSampleUs holds the waiting marker; checkState rejects every other
        // mode.
        Checks.checkState(this.firstSampleUs == 0x7FFFFFFFFFFFFFFEL);
        if (this.isInitialized()) {
            return;
        }
        // With canInterrupt set, nothing blocks: the value is stored for this thread, and its next
        // adjustTimestamp call takes it as the first timestamp.
        if (canInterrupt) {
            this.pendingFirstTimestamp.set(firstTimestampUs);
        } else {
            while (!this.isInitialized()) {
                this.wait();
            }
        }
    }
}
