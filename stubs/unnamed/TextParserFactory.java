/*
 * Stands in for media3's SubtitleParser.Factory, which the text-track wrapper of KeepServiceChannel
 * (media3's SubtitleTranscodingExtractorOutput) keeps for its text tracks.
 */
package unnamed;

public interface TextParserFactory {
    /** The factory that supports no subtitle format (SubtitleParser.Factory.UNSUPPORTED). */
    TextParserFactory UNSUPPORTED = new TextParserFactory() {
    };
}
