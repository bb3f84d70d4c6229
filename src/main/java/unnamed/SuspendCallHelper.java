/*
 * Calls a suspend-style function once. If the result is the suspension marker, it runs the
 * function again inside runBlocking on the calling thread and returns the wrapped value; otherwise
 * it returns Unit.
 */
package unnamed;

public abstract class SuspendCallHelper {
    public static final Object callSuspending(SuspendFunction function, Object element) {
        Object result = function.invoke(element);
        if (result instanceof SuspendMarker) {
            SuspendWrapper wrapper = new SuspendWrapper(function, element, null, 4);
            EmptyCoroutineContext context = EmptyCoroutineContext.INSTANCE;
            return ((SuspendResult) BuildersUtils.runBlocking(context, wrapper)).value;
        }
        // Any non-marker result must be Unit, or the cast throws ClassCastException.
        Unit unit = (Unit) result;
        return Unit.INSTANCE;
    }
}
