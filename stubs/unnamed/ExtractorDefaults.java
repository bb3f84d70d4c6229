/*
 * Stand-in for the extractor factories of media3: DEFAULT makes the ADTS extractor.
 */
package unnamed;

public final class ExtractorDefaults {
    public static final ExtractorDefaults DEFAULT = new ExtractorDefaults();

    public Extractor[] createExtractors() {
        return new Extractor[] {new AdtsExtractor(0)};
    }
}
