/*
 * Stands in for kotlinx.coroutines' DispatchedContinuation: a continuation that keeps in a slot
 * (REUSABLE_STATE) the CancellableTask it can hand out again, and resumes its delegate.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class ReusableContinuationHolder implements Continuation {
    public static final AtomicReferenceFieldUpdater REUSABLE_STATE =
            AtomicReferenceFieldUpdater.newUpdater(ReusableContinuationHolder.class, Object.class, "reusableState");

    public final Continuation delegate;
    public volatile Object reusableState;

    public ReusableContinuationHolder(Continuation delegate) {
        this.delegate = delegate;
    }

    @Override
    public void resumeWith(Object result) {
        delegate.resumeWith(result);
    }
}
