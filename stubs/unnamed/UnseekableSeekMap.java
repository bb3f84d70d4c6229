/*
 * Stand-in for media3's SeekMap.Unseekable: every seek starts the input over.
 */
package unnamed;

public final class UnseekableSeekMap implements SeekIndex {
    public final long durationUs;

    public UnseekableSeekMap(long durationUs) {
        this.durationUs = durationUs;
    }

    @Override
    public boolean isSeekable() {
        return false;
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }

    @Override
    public long getPosition(long timeUs) {
        return 0L;
    }
}
