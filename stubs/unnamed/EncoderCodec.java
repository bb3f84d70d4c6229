/*
 * Stands in for a media3 extractor that PlatformDispatcher's default kind makes; the code names no
 * format for it. See UnparsedExtractor.
 */
package unnamed;

public final class EncoderCodec extends UnparsedExtractor {
    @Override
    public String format() {
        return "EncoderCodec";
    }
}
