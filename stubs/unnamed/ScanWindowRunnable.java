/*
 * Stands in for a shrunk merged Runnable. Kind 15 ends the mobile scanner's frame window,
 * so the next frame may be scanned.
 */
package unnamed;

public final class ScanWindowRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ScanWindowRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 15) {
            ((MobileScanner) target).scannerTimeout = false;
        }
    }
}
