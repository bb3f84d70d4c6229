/*
 * Stands in for kotlin.coroutines.jvm.internal.BaseContinuationImpl: the frame of a suspending
 * call. Resuming runs the call's state machine (invokeSuspend) and, once it finishes instead of
 * suspending, resumes the caller with the outcome.
 */
package unnamed;

public abstract class BaseContinuation implements Continuation, StackFrame {
    public final Continuation completion;

    public BaseContinuation(Continuation completion) {
        this.completion = completion;
    }

    /** Runs the state machine from its saved label; returns the outcome or COROUTINE_SUSPENDED. */
    public abstract Object invokeSuspend(Object result);

    @Override
    public final void resumeWith(Object result) {
        BaseContinuation current = this;
        Object value = result;
        while (true) {
            Object outcome;
            try {
                outcome = current.invokeSuspend(value);
            } catch (Throwable thrown) {
                outcome = new FailureResult(thrown);
            }
            if (outcome == SuspendMarker.COROUTINE_SUSPENDED) {
                return;
            }
            Continuation next = current.completion;
            if (next instanceof BaseContinuation) {
                current = (BaseContinuation) next;
                value = outcome;
            } else {
                if (next != null) {
                    next.resumeWith(outcome);
                }
                return;
            }
        }
    }

    /** The value of a finished call, or its failure thrown again (kotlin's throwOnFailure). */
    public static Object throwOnFailure(Object result) {
        if (result instanceof FailureResult) {
            Throwable cause = ((FailureResult) result).cause;
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        }
        return result;
    }

    @Override
    public StackFrame getCallerFrame() {
        return completion instanceof StackFrame ? (StackFrame) completion : null;
    }
}
