/*
 * Stand-in for the seek map that media3's StartOffsetExtractorOutput hands on: the wrapped map's
 * positions, moved by the wrapper's start offset.
 */
package unnamed;

public final class ShiftedSeekIndex implements SeekIndex {
    public final OffsetDelegatingSource owner;
    public final SeekIndex delegate;
    public final SeekIndex original;

    public ShiftedSeekIndex(OffsetDelegatingSource owner, SeekIndex delegate, SeekIndex original) {
        this.owner = owner;
        this.delegate = delegate;
        this.original = original;
    }

    @Override
    public boolean isSeekable() {
        return delegate.isSeekable();
    }

    @Override
    public long getDurationUs() {
        return delegate.getDurationUs();
    }

    @Override
    public long getPosition(long timeUs) {
        return delegate.getPosition(timeUs) + owner.offset;
    }
}
