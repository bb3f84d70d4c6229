/*
 * Tells which waiting entries are too old, measured against now. Kind 1 judges CallEntry items in
 * elapsedRealtime: a call event and its missed-call message only pair up within PAIR_WINDOW_MS.
 */
package unnamed;

import java.util.function.Predicate;

public final class TimedFilter implements Predicate {
    /**
     * How long one side of a call pairing waits for the other.
     */
    public static final long PAIR_WINDOW_MS = 60000L;

    public final long now;
    public final int kind;

    public TimedFilter(long now, int kind) {
        this.now = now;
        this.kind = kind;
    }

    @Override
    public boolean test(Object item) {
        return now - ((CallEntry) item).time > PAIR_WINDOW_MS;
    }
}
