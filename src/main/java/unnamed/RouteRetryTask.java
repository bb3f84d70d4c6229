/*
 * Deferred audio-route work of a CallNotifier, chosen by kind. Kind 7 is the delayed release that
 * "audioSession" off schedules: the engine is stopped unless Dart wanted the session again
 * meanwhile.
 */
package unnamed;

public final class RouteRetryTask implements Runnable {
    public final int kind;
    public final CallNotifier notifier;

    public RouteRetryTask(int kind, CallNotifier notifier) {
        this.kind = kind;
        this.notifier = notifier;
    }

    @Override
    public void run() {
        switch (kind) {
            case 7:
                if (!notifier.sessionWanted) {
                    notifier.stopEngine();
                }
                return;
            default:
                throw new IllegalStateException("unknown kind " + kind);
        }
    }
}
