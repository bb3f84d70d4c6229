/*
 * Checks under the name that ComponentProvider uses for a requirement already found false (Kotlin's
 * require): illegalArgument throws IllegalArgumentException with the message.
 */
package unnamed;

public final class ArgumentChecks extends Checks {
    public static void illegalArgument(String message) {
        fail(message);
    }
}
