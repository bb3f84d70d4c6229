/*
 * DefaultOptions (Firebase's Protobuf.IntEncoding) under another name.
 */
package unnamed;

public final class TagEncoding {
    public static final DefaultOptions DEFAULT = DefaultOptions.DEFAULT;

    private TagEncoding() {
    }
}
