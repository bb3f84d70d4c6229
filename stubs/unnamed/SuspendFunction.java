/*
 * Stands in for a call that takes one element and either goes through at once or answers
 * SuspendMarker.COROUTINE_SUSPENDED when it would have to wait (a channel's trySend role).
 */
package unnamed;

public interface SuspendFunction {
    Object invoke(Object element);
}
