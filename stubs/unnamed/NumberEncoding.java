/*
 * DefaultOptions (Firebase's Protobuf.IntEncoding) under another name.
 */
package unnamed;

public final class NumberEncoding {
    public static final DefaultOptions DEFAULT = DefaultOptions.DEFAULT;

    private NumberEncoding() {
    }
}
