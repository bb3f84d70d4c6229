/*
 * Stands in for kotlin.Result.Failure: the outcome of a call that failed, holding its cause.
 */
package unnamed;

import java.util.Objects;

public final class FailureResult {
    public final Throwable cause;

    public FailureResult(Throwable cause) {
        this.cause = cause;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof FailureResult && Objects.equals(cause, ((FailureResult) other).cause);
    }

    @Override
    public int hashCode() {
        return cause.hashCode();
    }

    @Override
    public String toString() {
        return "Failure(" + cause + ")";
    }
}
