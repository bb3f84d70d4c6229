/*
 * Stands in for Glide's LazyHeaders: headers, each name with its list of values; getValues joins
 * each list with commas.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LazyHeaders implements MapSource {
    public final Map headers;

    public LazyHeaders(Map headers) {
        this.headers = headers;
    }

    @Override
    public Map getValues() {
        Map combined = new HashMap();
        for (Object entry : headers.entrySet()) {
            Map.Entry header = (Map.Entry) entry;
            combined.put(header.getKey(), TextUtils.join(",", (List) header.getValue()));
        }
        return Collections.unmodifiableMap(combined);
    }
}
