/*
 * Stands in for the library's suspending call whose frame is ContinuationState. The call's own
 * work is not in the first commit, which only resumes it: a resumed frame (sign bit of its label
 * set) finishes the call with the value it was resumed with, or throws the failure it carries.
 */
package unnamed;

public final class SuspendCalls {
    private SuspendCalls() {
    }

    public static Object invokeSuspendCall(Object first, Object second, ContinuationState frame) {
        if ((frame.label & Integer.MIN_VALUE) == 0) {
            throw new IllegalStateException("call was not suspended");
        }
        frame.label &= Integer.MAX_VALUE;
        return BaseContinuation.throwOnFailure(frame.result);
    }
}
