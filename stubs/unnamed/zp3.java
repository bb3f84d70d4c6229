/*
 * DefaultOptions (Firebase's Protobuf.IntEncoding) under its shrunk name.
 */
package unnamed;

public final class zp3 {
    public static final DefaultOptions DEFAULT = DefaultOptions.DEFAULT;

    private zp3() {
    }
}
