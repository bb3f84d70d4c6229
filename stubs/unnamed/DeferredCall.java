/*
 * Stand-in for the record plugin's posted lambdas, merged by kind: 21 tells the manager's session
 * listener the format the recorder started with, 14 hands a failure to a completion callback.
 */
package unnamed;

public final class DeferredCall implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public DeferredCall(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        if (kind == 21) {
            ((RecordingManager) first).session.listener.onConfig((RecordConfig) second);
        } else {
            ((RecordCallback) first).complete((Exception) second);
        }
    }
}
