/*
 * Stand-in for the record plugin's start that waits for the active recording to stop: it then
 * begins the session with its format and callback.
 */
package unnamed;

public final class DeferredStart implements Runnable {
    public final RecordSession session;
    public final RecordConfig config;
    public final RecordCallback callback;
    public final int kind;

    public DeferredStart(RecordSession session, RecordConfig config, RecordCallback callback, int kind) {
        this.session = session;
        this.config = config;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        session.begin(config, callback);
    }
}
