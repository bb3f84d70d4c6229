/*
 * Stands in for a shrunk merged Runnable (uv0). Kind 11 completes the completer with its owner.
 */
package unnamed;

public final class uv0 implements Runnable {
    public final int kind;
    public final Object owner;
    public final fn completer;

    public uv0(int kind, Object owner, fn completer) {
        this.kind = kind;
        this.owner = owner;
        this.completer = completer;
    }

    @Override
    public void run() {
        if (kind == 11) {
            completer.a(owner);
        }
    }
}
