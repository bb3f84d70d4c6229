/*
 * A shared item that was not copied: FAILED skips the item, NO_SPACE and CANCELLED end the whole
 * share.
 */
package unnamed;

public enum ShareCopyStatus implements ShareCopyResult {
    FAILED,
    NO_SPACE,
    CANCELLED
}
