/*
 * DefaultOptions (Firebase's Protobuf.IntEncoding) under another name.
 */
package unnamed;

public final class IntEncoding {
    public static final DefaultOptions DEFAULT = DefaultOptions.DEFAULT;

    private IntEncoding() {
    }
}
