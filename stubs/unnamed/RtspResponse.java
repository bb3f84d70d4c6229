/*
 * Stand-in for media3 RTSP's response: its status code and headers, and the form a Dart call is
 * answered with.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class RtspResponse {
    public final int status;
    public final Map headers;

    public RtspResponse(int status, Map headers) {
        this.status = status;
        this.headers = headers;
    }

    public Map toResult() {
        Map result = new LinkedHashMap();
        result.put("status", status);
        result.put("headers", headers);
        return result;
    }
}
