/*
 * Stand-in for media3's Timeline: its periods, each with a uid and its start in the window.
 * getPeriod fills period with the one of uid.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public class Timeline {
    /** Period uid to the period's start in its window, in milliseconds. */
    public final Map<Object, Long> periods = new LinkedHashMap<>();

    public boolean isEmpty() {
        return periods.isEmpty();
    }

    public Period getPeriod(Object uid, Period period) {
        Long start = periods.get(uid);
        if (start == null) {
            throw new IllegalArgumentException("No period " + uid);
        }
        period.uid = uid;
        period.positionInWindowMs = start;
        return period;
    }
}
