/*
 * The outcome of copying one shared item: ShareCopied with the item, or a ShareCopyStatus that
 * says why it was not copied.
 */
package unnamed;

public interface ShareCopyResult {
}
