/*
 * Stand-in for Kotlin's error() and check() with a message: both throw IllegalStateException.
 */
package unnamed;

public final class StateChecks {
    private StateChecks() {
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    /** Throws with message followed by the current state, e.g. "...Current state: STOPPED". */
    public static void failWithState(Object state, String message) {
        throw new IllegalStateException(message + state);
    }
}
