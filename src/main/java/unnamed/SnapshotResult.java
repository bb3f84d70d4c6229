/*
 * A rendered map snapshot as PNG bytes; partial when some tiles could not be drawn.
 */
package unnamed;

public final class SnapshotResult {
    public final byte[] bytes;
    public final boolean partial;

    public SnapshotResult(byte[] bytes, boolean partial) {
        this.bytes = bytes;
        this.partial = partial;
    }
}
