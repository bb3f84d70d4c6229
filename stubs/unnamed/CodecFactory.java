/*
 * Stands in for media3's ExtractorsFactory: makes a new set of extractors each time it is asked.
 */
package unnamed;

public interface CodecFactory {
    Extractor[] createCodecs();
}
