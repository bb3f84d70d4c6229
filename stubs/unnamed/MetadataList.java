/*
 * Stand-in for media3's Metadata: the entries decoded from one metadata buffer.
 */
package unnamed;

public final class MetadataList {
    public final MetadataEntry[] entries;

    public MetadataList(MetadataEntry[] entries) {
        this.entries = entries;
    }
}
