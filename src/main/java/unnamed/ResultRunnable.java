/*
 * A Runnable whose kind selects a branch in run. Every branch calls reporter.updateNetwork(null),
 * so kind does not change what actually runs.
 */
package unnamed;

public final class ResultRunnable implements Runnable {
    public final int kind;
    public final DeviceStatusReporter reporter;

    public ResultRunnable(DeviceStatusReporter reporter, int kind) {
        this.kind = kind;
        this.reporter = reporter;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                this.reporter.updateNetwork(null);
                return;
            case 1:
                this.reporter.updateNetwork(null);
                return;
            default:
                this.reporter.updateNetwork(null);
                return;
        }
    }
}
