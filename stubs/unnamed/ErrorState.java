/*
 * Stand-in for the library counter of work still in progress: while it is above 0, a recorded
 * error gets no deadline yet.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public final class ErrorState {
    public static final AtomicInteger activeCount = new AtomicInteger();

    private ErrorState() {
    }
}
