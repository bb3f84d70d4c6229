package unnamed;

import java.util.Map;

public interface MapSource {
    xi1 DEFAULT = createDefault();

    static xi1 createDefault() {
        Object obj = vi1.a;
        Map map = vi1.a;
        return new xi1(map);
    }

    Map getValues();
}
