/*
 * Stands in for a media3 extractor that PlatformDispatcher's kind 23 makes; the code names no
 * format for it. See UnparsedExtractor.
 */
package unnamed;

public final class DecoderCodec extends UnparsedExtractor {
    @Override
    public String format() {
        return "DecoderCodec";
    }
}
