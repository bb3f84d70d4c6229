/*
 * A tile load queued on LocationPlugin's tile pool, whose queue takes the smallest first: the
 * tiles of a snapshot that is wanted now come before those of a snapshot made ahead, and within
 * each, the one queued first comes first.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public final class PriorityTask extends FutureTask<Object> implements Comparable<PriorityTask> {
    public final boolean current;
    public final long sequence;

    public PriorityTask(boolean current, long sequence, Callable callable) {
        super(callable);
        this.current = current;
        this.sequence = sequence;
    }

    @Override
    public int compareTo(PriorityTask other) {
        if (current != other.current) {
            return current ? -1 : 1;
        }
        return Long.compare(sequence, other.sequence);
    }
}
