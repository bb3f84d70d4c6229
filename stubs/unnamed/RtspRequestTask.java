/*
 * Stand-in for media3's RTSP client message pieces, one class with a kind: as a session's message
 * listener, session is the RtspSession and replies are queued to it; kind 7 is a DESCRIBE reply
 * holding its headers (session slot) and parsed SDP (payload). result is the sink that a request
 * made for Dart answers.
 */
package unnamed;

import java.util.ArrayList;

public final class RtspRequestTask {
    public final int kind;
    public final Object session;
    public final Object payload;
    public final boolean flag;
    public final ArrayList<RtspRequestTask> queued = new ArrayList<>();
    public Object result;

    public RtspRequestTask(int kind, Object session, Object payload, boolean flag) {
        this.kind = kind;
        this.session = session;
        this.payload = payload;
        this.flag = flag;
    }

    public void enqueue(RtspRequestTask reply) {
        queued.add(reply);
    }

    /** A PAUSE reply moves a playing session back to ready. */
    public void handlePauseResponse() {
        RtspSession rtsp = (RtspSession) session;
        Checks.checkState(rtsp.state == 2);
        rtsp.state = 1;
    }
}
