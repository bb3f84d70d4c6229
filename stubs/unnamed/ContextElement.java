/*
 * Stands in for kotlin.coroutines.CoroutineContext.Element: a context of one element, found
 * under its own key.
 */
package unnamed;

public interface ContextElement extends ExecContext {
    ContextKey getKey();
}
