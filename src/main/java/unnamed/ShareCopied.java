/*
 * A shared item copied into the share inbox.
 */
package unnamed;

public final class ShareCopied implements ShareCopyResult {
    public final ShareItem item;

    public ShareCopied(ShareItem item) {
        this.item = item;
    }
}
