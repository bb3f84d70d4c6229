/*
 * What a shared item's provider tells about it: the display name and the size in bytes, each
 * null when unknown.
 */
package unnamed;

public final class ShareItemInfo {
    public final String name;
    public final Long size;

    public ShareItemInfo(String name, Long size) {
        this.name = name;
        this.size = size;
    }
}
