/*
 * Stand-in for media3's RtspClient keep-alive: while posted, it sends an OPTIONS request (method
 * 4) every interval so the server keeps the session.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;

public final class KeepAliveTask implements Runnable {
    public final RtspSession session;
    public final long interval;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean scheduled;

    public KeepAliveTask(RtspSession session, long interval) {
        this.session = session;
        this.interval = interval;
    }

    @Override
    public void run() {
        ComponentProvider requests = session.requestFactory;
        requests.handleResponse(requests.buildRequest(4, session.sessionId, new LinkedHashMap<>(), session.requestUri));
        handler.postDelayed(this, interval);
    }
}
