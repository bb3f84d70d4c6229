package unnamed;

import java.util.Map;

public interface MapSource {
    LazyHeaders DEFAULT = createDefault();

    static LazyHeaders createDefault() {
        Object obj = LazyHeadersBuilder.a;
        Map map = LazyHeadersBuilder.a;
        return new LazyHeaders(map);
    }

    Map getValues();
}
