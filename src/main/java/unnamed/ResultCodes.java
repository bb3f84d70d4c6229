/*
 * Looks up a ResultCode by numeric value with a linear scan of ResultCode.all, returning the first
 * match in iteration order, or null when none matches.
 */
package unnamed;

import java.util.Iterator;

public abstract class ResultCodes {
    public static ResultCode findByValue(int value) {
        Iterator it = ResultCode.all.iterator();
        while (true) {
            ResultCode match = null;
            if (!it.hasNext()) {
                return null;
            }
            ResultCode candidate = (ResultCode) it.next();
            if (candidate.value == value) {
                match = candidate;
            }
            if (match != null) {
                return match;
            }
        }
    }
}
