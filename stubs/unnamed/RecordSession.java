/*
 * Stand-in for the record plugin's recording session: the request recording now (active), its
 * state, and the listener told of the format in use. begin makes and starts a request, stopActive
 * ends the active one and then runs what follows, finish ends a request and runs its callback.
 */
package unnamed;

public final class RecordSession {
    public final SessionLink link;
    public final ConfigSink listener;
    public final AudioInput source;
    public volatile RecordRequest active;
    public volatile RecordState state = RecordState.STOP;

    public RecordSession(SessionLink link, ConfigSink listener, AudioInput source) {
        this.link = link;
        this.listener = listener;
        this.source = source;
    }

    public void setState(RecordRequest request, RecordState state) {
        if (active == request) {
            this.state = state;
        }
    }

    public void begin(RecordConfig config, RecordCallback callback) {
        RecordRequest request = new RecordRequest(source, config);
        active = request;
        new MediaTask(this, request, callback, 8).call();
    }

    public void stopActive(boolean discard, Runnable next) {
        RecordRequest request = active;
        active = null;
        finish(request, discard, null, next);
    }

    public void finish(RecordRequest request, boolean discard, Object reason, Runnable next) {
        state = RecordState.STOP;
        if (next != null) {
            next.run();
        }
    }

    /** The default-argument form: bits 2 and 4 leave discard and reason at false and null. */
    public static void finish$default(RecordSession session, RecordRequest request, boolean discard, Object reason, Runnable next, int defaults) {
        session.finish(request, (defaults & 2) != 0 ? false : discard, (defaults & 4) != 0 ? null : reason, next);
    }

    public interface ConfigSink {
        void onConfig(RecordConfig config);
    }
}
