/*
 * Stands in for a shrunk library result that carries, in waiter, the latch a waiting thread is
 * blocked on until the result is delivered.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;

public final class LatchedResult {
    public final Waiter waiter;

    public LatchedResult(Waiter waiter) {
        this.waiter = waiter;
    }

    /** A thread's wait for one result: a opens once the result is in. */
    public static final class Waiter {
        public final CountDownLatch latch = new CountDownLatch(1);
    }
}
