/*
 * Stands in for kotlinx.coroutines' CompletedExceptionally: the state of a coroutine that ended
 * with a failure.
 */
package unnamed;

public class CompletedExceptionally {
    public final Throwable cause;

    public CompletedExceptionally(Throwable cause) {
        this.cause = cause;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + cause + "]";
    }
}
