/*
 * Stand-in for a codec candidate as a codec selector lists it: info names the implementing class.
 */
package unnamed;

public final class CodecEntry {
    public final CodecInfo info;

    public CodecEntry(CodecInfo info) {
        this.info = info;
    }
}
