/*
 * Stand-in for kotlinx.coroutines' CoroutineScope(context) function.
 */
package unnamed;

public final class Scopes {
    private Scopes() {
    }

    public static ControllerScope of(ExecContext context) {
        return new ControllerScope(context);
    }
}
