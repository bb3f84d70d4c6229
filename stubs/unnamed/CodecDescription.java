/*
 * Stands in for media3's MediaCodecInfo as a codec score provider reads it: the codec's name.
 */
package unnamed;

public final class CodecDescription {
    public final String name;

    public CodecDescription(String name) {
        this.name = name;
    }
}
