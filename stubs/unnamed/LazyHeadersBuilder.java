/*
 * Stands in for Glide's LazyHeaders.Builder: DEFAULT_HEADERS holds the default headers, a
 * User-Agent with the system's http.agent when it has one.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class LazyHeadersBuilder {
    public static final Map DEFAULT_HEADERS = defaultHeaders();

    private LazyHeadersBuilder() {
    }

    private static Map defaultHeaders() {
        Map headers = new HashMap();
        String agent = System.getProperty("http.agent");
        if (!TextUtils.isEmpty(agent)) {
            headers.put("User-Agent", Collections.singletonList(agent));
        }
        return Collections.unmodifiableMap(headers);
    }
}
