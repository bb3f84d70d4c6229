/*
 * Stands in for the media3 extractors whose container parser the stand-in does not carry
 * (Mp4Extractor, DecoderCodec, EncoderCodec): none claims an input, and a read that reaches one
 * all the same fails as an unrecognised format.
 */
package unnamed;

import java.io.IOException;

public abstract class UnparsedExtractor implements Extractor {
    /** Set by init. */
    public StreamOutput output;

    /** The format's name, for the read failure. */
    public abstract String format();

    @Override
    public boolean sniff(ExtractorInput input) {
        return false;
    }

    @Override
    public void init(StreamOutput output) {
        this.output = output;
    }

    @Override
    public int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
        throw new UnsupportedException("No " + format() + " parser in the media3 stand-in");
    }

    @Override
    public void seek(long position, long timeUs) {
    }

    @Override
    public void release() {
    }
}
