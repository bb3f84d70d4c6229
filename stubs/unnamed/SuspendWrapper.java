/*
 * Stands in for the suspend lambda that kotlinx's trySendBlocking runs in runBlocking, kind 4:
 * it makes the call again until it goes through, waiting a millisecond between tries, and answers
 * a SuspendResult with the call's value.
 */
package unnamed;

import java.util.concurrent.locks.LockSupport;

public final class SuspendWrapper implements BinaryFunction {
    public final SuspendFunction function;
    public final Object element;
    public final Continuation completion;
    public final int kind;

    public SuspendWrapper(SuspendFunction function, Object element, Continuation completion, int kind) {
        this.function = function;
        this.element = element;
        this.completion = completion;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        Object value = function.invoke(element);
        while (value instanceof SuspendMarker) {
            if (Thread.currentThread().isInterrupted()) {
                return new FailureResult(new InterruptedException());
            }
            LockSupport.parkNanos(1_000_000L);
            value = function.invoke(element);
        }
        return new SuspendResult(value);
    }
}
