/*
 * Stands in for kotlinx.coroutines' withTimeoutOrNull as far as the first commit calls it: the
 * frame InvokeSuspendContinuation re-enters it once the timed block has resumed it. A block that
 * ran out of time (a failure with a TimeoutException) gives null; any other failure is thrown and
 * a value is returned.
 */
package unnamed;

import java.util.concurrent.TimeoutException;

public final class CoroutineClient {
    private CoroutineClient() {
    }

    public static Object invokeSuspend(long timeMillis, BinaryFunction block, InvokeSuspendContinuation frame) {
        if ((frame.label & Integer.MIN_VALUE) == 0) {
            throw new IllegalStateException("call was not suspended");
        }
        frame.label &= Integer.MAX_VALUE;
        Object result = frame.result;
        if (result instanceof FailureResult && ((FailureResult) result).cause instanceof TimeoutException) {
            return null;
        }
        return BaseContinuation.throwOnFailure(result);
    }
}
