/*
 * Returns a CancellableTask for a continuation, reusing the task cached in a
 * ReusableContinuationHolder when it can. The holder's REUSABLE_STATE slot is claimed atomically
 * by swapping in the REUSABLE_CLAIMED marker. A claimed task is reset and returned unless its
 * state is a CompletedState with a resume token. Otherwise it is detached and a fresh task is
 * built.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * Claims the reusable task of a continuation, or creates a new task when none can be reused.
 */
public abstract class ContinuationResolver {
    public static final CancellableTask detachCancellation(Continuation continuation) {
        // Continuations without a holder always get a new task, with no state claimed.
        if (!(continuation instanceof ReusableContinuationHolder)) {
            return new CancellableTask(1, continuation);
        }
        ReusableContinuationHolder holder = (ReusableContinuationHolder) continuation;
        AtomicReferenceFieldUpdater stateUpdater = ReusableContinuationHolder.REUSABLE_STATE;
        CancellableTask reusable;
        CancellableTask claimed;
        claim:
        while (true) {
            Object state = stateUpdater.get(holder);
            reusable = null;
            MarkerSymbol claimedMarker = DispatchMarkers.REUSABLE_CLAIMED;
            // An empty slot is marked claimed with a plain set and leaves nothing to reuse, so the
            // method ends by creating a new task.
            if (state == null) {
                stateUpdater.set(holder, claimedMarker);
                claimed = null;
                break;
            }
            if (state instanceof CancellableTask) {
                // Retries the compareAndSet while the slot still holds the same task; once the
                // slot changes, the outer loop reads it again.
                do {
                    if (stateUpdater.compareAndSet(holder, state, claimedMarker)) {
                        claimed = (CancellableTask) state;
                        break claim;
                    }
                } while (stateUpdater.get(holder) == state);
                continue;
            }
            if (state != claimedMarker && !(state instanceof Throwable)) {
                PlatformDispatcher.throwIllegalStateValue(state, "Inconsistent state ");
                return null;
            }
            // Claimed elsewhere or holding a failure: read the state again.
        }

        if (claimed != null) {
            AtomicReferenceFieldUpdater taskState = CancellableTask.STATE;
            Object current = taskState.get(claimed);
            // A task whose completed state carries a resume token is detached from its parent and
            // not reused, so a new task is returned.
            if (current instanceof CompletedState && ((CompletedState) current).resumeToken != null) {
                claimed.detachChild();
            } else {
                // Otherwise the decision-and-index word and the state are reset before the task is
                // handed back.
                CancellableTask.DECISION_AND_INDEX.set(claimed, 536870911);
                taskState.set(claimed, ActiveState.INSTANCE);
                reusable = claimed;
            }
            if (reusable != null) {
                return reusable;
            }
        }
        return new CancellableTask(2, continuation);
    }
}
