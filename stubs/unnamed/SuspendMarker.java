/*
 * Stands in for kotlin's COROUTINE_SUSPENDED: returned by a suspending call that will finish
 * later, through its continuation.
 */
package unnamed;

public final class SuspendMarker {
    public static final SuspendMarker COROUTINE_SUSPENDED = new SuspendMarker();

    private SuspendMarker() {
    }

    @Override
    public String toString() {
        return "COROUTINE_SUSPENDED";
    }
}
