/*
 * Stands in for kotlinx.coroutines' runBlocking: runs a suspending block on the calling thread
 * and waits until it has finished, then returns its value or throws its failure.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;

public final class BuildersUtils {
    private BuildersUtils() {
    }

    public static Object runBlocking(ExecContext context, BinaryFunction block) {
        CountDownLatch done = new CountDownLatch(1);
        Object[] resumed = new Object[1];
        Continuation completion = result -> {
            resumed[0] = result;
            done.countDown();
        };
        Scope scope = () -> context;
        Object outcome = block.invoke(scope, completion);
        if (outcome == SuspendMarker.COROUTINE_SUSPENDED) {
            try {
                done.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IllegalStateException(e);
            }
            outcome = resumed[0];
        }
        return BaseContinuation.throwOnFailure(outcome);
    }
}
