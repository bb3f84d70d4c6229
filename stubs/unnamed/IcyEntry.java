/*
 * Stand-in for media3's IcyInfo: a stream's ICY title and url, with the raw metadata bytes.
 */
package unnamed;

public final class IcyEntry implements MetadataEntry {
    public final String title;
    public final String url;
    public final byte[] rawMetadata;

    public IcyEntry(String title, String url, byte[] rawMetadata) {
        this.title = title;
        this.url = url;
        this.rawMetadata = rawMetadata;
    }
}
