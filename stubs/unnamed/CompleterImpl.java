/*
 * Stand-in for androidx's CallbackToFutureAdapter.Completer: completes future once, with a value
 * or a failure.
 */
package unnamed;

import java.util.concurrent.CompletableFuture;

public final class CompleterImpl {
    public final CompletableFuture future = new CompletableFuture();

    /** Whether this call completed the future. */
    public boolean set(Object value) {
        return future.complete(value);
    }

    public boolean setException(Throwable error) {
        return future.completeExceptionally(error);
    }
}
