/*
 * Stands in for kotlinx.coroutines' CancellableContinuationImpl: the continuation handed to a
 * suspending call that may be cancelled. It is resumed once: the first resumeWith moves it from
 * ActiveState to a CompletedState and resumes the delegate.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class CancellableTask implements Continuation {
    public static final AtomicReferenceFieldUpdater STATE =
            AtomicReferenceFieldUpdater.newUpdater(CancellableTask.class, Object.class, "state");
    public static final AtomicIntegerFieldUpdater DECISION_AND_INDEX =
            AtomicIntegerFieldUpdater.newUpdater(CancellableTask.class, "decisionAndIndex");

    public final int resumeMode;
    public final Continuation delegate;
    public volatile Object state = ActiveState.INSTANCE;
    /** Undecided, with no index (the low 29 bits all set). */
    public volatile int decisionAndIndex = 536870911;
    /** The parent's handle on this task, while it is a child of one. */
    public volatile Object parentHandle;

    public CancellableTask(int resumeMode, Continuation delegate) {
        this.resumeMode = resumeMode;
        this.delegate = delegate;
    }

    /** Stops being a child of its parent, so the parent no longer cancels it. */
    public final void detachChild() {
        parentHandle = null;
    }

    @Override
    public void resumeWith(Object result) {
        if (STATE.compareAndSet(this, ActiveState.INSTANCE, new CompletedState(result, null))) {
            delegate.resumeWith(result);
        }
    }
}
