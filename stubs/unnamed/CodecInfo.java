/*
 * Stand-in for the description of a codec candidate: the class that implements it.
 */
package unnamed;

public final class CodecInfo {
    public final Class codecClass;

    public CodecInfo(Class codecClass) {
        this.codecClass = codecClass;
    }
}
