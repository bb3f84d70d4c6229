/*
 * Stand-in for Kotlin's error() and check(): each throws IllegalStateException.
 */
package unnamed;

public final class StateChecks {
    private StateChecks() {
    }

    public static void fail(String message) {
        Logger2.fail(message);
    }

    /** Throws with message followed by the current state, e.g. "...Current state: STOPPED". */
    public static void failWithState(Object state, String message) {
        throw new IllegalStateException(message + state);
    }

    /** Throws IllegalStateException when expression is false. */
    public static void checkState(boolean expression) {
        Checks.checkState(expression);
    }
}
