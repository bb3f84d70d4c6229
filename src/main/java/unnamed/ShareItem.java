/*
 * One entry of a share inbox's manifest.json: its kind (text, url, image, gif, video, contact or
 * file) and, where known, the copied file's name, the sender's display name, the text, the MIME
 * type and the size in bytes.
 */
package unnamed;

public final class ShareItem {
    public final String kind;
    public final String file;
    public final String name;
    public final String text;
    public final String mime;
    public final Long size;

    /**
     * defaults marks the arguments left at their default, null: bit 2 file, 4 name, 8 text,
     * 16 mime and 32 size.
     */
    public ShareItem(String kind, String file, String name, String text, String mime, Long size, int defaults) {
        this.kind = kind;
        this.file = (defaults & 2) != 0 ? null : file;
        this.name = (defaults & 4) != 0 ? null : name;
        this.text = (defaults & 8) != 0 ? null : text;
        this.mime = (defaults & 16) != 0 ? null : mime;
        this.size = (defaults & 32) != 0 ? null : size;
    }
}
