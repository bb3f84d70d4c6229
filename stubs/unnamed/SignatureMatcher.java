/*
 * Stands in for media3's Id3Decoder.FramePredicate: whether an ID3 frame of the given major version
 * and four id bytes is wanted.
 */
package unnamed;

public interface SignatureMatcher {
    boolean matchesSignature(int majorVersion, int id0, int id1, int id2, int id3);
}
