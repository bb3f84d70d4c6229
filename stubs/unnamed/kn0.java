/*
 * Stands in for a shrunk merged Runnable (kn0). Kind 15 ends the mobile scanner's frame window,
 * so the next frame may be scanned.
 */
package unnamed;

public final class kn0 implements Runnable {
    public final int kind;
    public final Object target;

    public kn0(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 15) {
            ((qu1) target).n = false;
        }
    }
}
