/*
 * Stand-in for media3's MdtaMetadataEntry: one keyed entry of an MP4 file's "mdta" metadata, with
 * its value bytes, locale indicator and type indicator (23 a big-endian float).
 */
package unnamed;

public final class MdtaMetadataEntry implements MetadataEntry {
    public final String key;
    public final byte[] value;
    public final int localeIndicator;
    public final int typeIndicator;

    public MdtaMetadataEntry(String key, byte[] value, int localeIndicator, int typeIndicator) {
        this.key = key;
        this.value = value;
        this.localeIndicator = localeIndicator;
        this.typeIndicator = typeIndicator;
    }
}
