/*
 * Stand-in for media3's RangedUri: length bytes from start, of uri or of the enclosing resource
 * when uri is null.
 */
package unnamed;

public final class ByteRange {
    public final long start;
    public final String uri;
    public final long length;

    public ByteRange(long start, String uri, long length) {
        this.start = start;
        this.uri = uri;
        this.length = length;
    }
}
