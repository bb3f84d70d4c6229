/*
 * Stand-in for media3's RtspClient: one RTSP session's state and the parts that send requests and
 * replies. requestFactory (ComponentProvider kind 15) numbers and sends the requests, which wait
 * in pendingRequests by CSeq until the reply comes; responseSink carries the message lines to the
 * server. state: -1 failed, 0 init, 1 ready, 2 playing.
 */
package unnamed;

import android.net.Uri;
import android.util.SparseArray;

import java.util.LinkedHashMap;
import java.util.List;

public final class RtspSession {
    public final String userAgent;
    public final RtspSink sink;
    public final PlaybackListener listener;
    public final MessageSender responseSink;
    public final ComponentProvider requestFactory;
    public final SparseArray<RtspRequest> pendingRequests = new SparseArray<>();
    public Uri requestUri;
    /** The URI's user name and password, used to answer an authentication challenge. */
    public RtspUri rtspUri;
    public AuthChallenge authChallenge;
    public boolean authRetried;
    public String sessionId;
    public long sessionTimeout = 60000L;
    public long seekPositionUs = -9223372036854775807L;
    public int state;
    public KeepAliveTask keepAliveTask;

    public RtspSession(Uri uri, String userAgent, RtspSink sink, PlaybackListener listener, MessageSender responseSink) {
        this.requestUri = uri;
        this.rtspUri = RtspParser.parseUri(uri);
        this.userAgent = userAgent;
        this.sink = sink;
        this.listener = listener;
        this.responseSink = responseSink;
        this.requestFactory = new ComponentProvider(this);
    }

    /** Reports the failure to the session's sink. */
    public static void deliverError(RtspSession session, RtspFailure failure) {
        session.sink.onError(failure.getMessage(), failure);
    }

    /** Once set up, playback is asked for from the seek position, or from the start. */
    public void onSetupComplete() {
        long startMs = seekPositionUs == -9223372036854775807L ? 0L : seekPositionUs / 1000L;
        LinkedHashMap headers = new LinkedHashMap<>();
        headers.put("Range", RtspMethods.formatRange(startMs));
        requestFactory.handleResponse(requestFactory.buildRequest(6, sessionId, headers, requestUri));
    }

    /** Hears that playback started, from a start position, with the tracks' RTP timing. */
    public interface PlaybackListener {
        void onPlay(String range, FixedList trackTimings);
    }

    /** Writes the lines of one RTSP message to the server. */
    public interface MessageSender {
        void send(List lines);
    }
}
