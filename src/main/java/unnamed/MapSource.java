/*
 * Declares a source that exposes a map of values; DEFAULT wraps LazyHeadersBuilder's default
 * headers in a LazyHeaders.
 */
package unnamed;

import java.util.Map;

public interface MapSource {
    LazyHeaders DEFAULT = createDefault();

    static LazyHeaders createDefault() {
        Object obj = LazyHeadersBuilder.DEFAULT_HEADERS;
        Map map = LazyHeadersBuilder.DEFAULT_HEADERS;
        return new LazyHeaders(map);
    }

    Map getValues();
}
