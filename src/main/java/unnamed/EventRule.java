/*
 * A test of a queued item, chosen by kind. Kind 15 is true for a PendingCallEvent queued more
 * than 90 s ago, which DispatchTask drops before it sends the queue.
 */
package unnamed;

import android.os.SystemClock;

import java.util.function.Predicate;

public final class EventRule implements Predicate<Object> {
    public final int kind;

    public EventRule(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean test(Object item) {
        switch (kind) {
            case 15:
                return SystemClock.elapsedRealtime() - ((PendingCallEvent) item).createdAt > 90000L;
            default:
                throw new IllegalStateException("unknown kind " + kind);
        }
    }
}
