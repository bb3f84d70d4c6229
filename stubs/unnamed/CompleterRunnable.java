/*
 * Stands in for a shrunk merged Runnable. Kind 11 completes the completer with its owner.
 */
package unnamed;

public final class CompleterRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final Completer completer;

    public CompleterRunnable(int kind, Object owner, Completer completer) {
        this.kind = kind;
        this.owner = owner;
        this.completer = completer;
    }

    @Override
    public void run() {
        if (kind == 11) {
            completer.set(owner);
        }
    }
}
