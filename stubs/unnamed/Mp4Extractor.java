/*
 * Stands in for media3's Mp4Extractor, made with its subtitle parser factory and flags (16 emits
 * raw subtitle data); see UnparsedExtractor.
 */
package unnamed;

public final class Mp4Extractor extends UnparsedExtractor {
    public final TextParserFactory subtitleParsers;
    public final int flags;

    public Mp4Extractor(TextParserFactory subtitleParsers, int flags) {
        this.subtitleParsers = subtitleParsers;
        this.flags = flags;
    }

    @Override
    public String format() {
        return "MP4";
    }
}
