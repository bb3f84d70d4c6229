/*
 * Stands in for media3's SubtitleTranscodingTrackOutput: the output of one text track, which passes
 * the track's format and samples on to the underlying output. finished is set once the extractor
 * has ended its tracks.
 */
package unnamed;

public final class TextSampleTarget implements TrackOutput {
    public final TrackOutput delegate;
    public final TextParserFactory parserFactory;
    public boolean finished;

    public TextSampleTarget(TrackOutput delegate, TextParserFactory parserFactory) {
        this.delegate = delegate;
        this.parserFactory = parserFactory;
    }

    @Override
    public void format(Format format) {
        delegate.format(format);
    }

    @Override
    public void sampleData(ParsableByteArray data, int length) {
        delegate.sampleData(data, length);
    }

    @Override
    public void sampleMetadata(long timeUs, int flags, int size, int offset) {
        delegate.sampleMetadata(timeUs, flags, size, offset);
    }
}
