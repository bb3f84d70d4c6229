/*
 * A push's notice as ForegroundState holds it, chosen by kind. Kind 0 shows it by running the
 * NotificationTask (target) that builds it.
 */
package unnamed;

public final class PendingNotice implements Runnable {
    public final Callback target;
    public final int kind;

    public PendingNotice(Callback target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                target.call();
                return;
            default:
                throw new IllegalStateException("unknown kind " + kind);
        }
    }
}
