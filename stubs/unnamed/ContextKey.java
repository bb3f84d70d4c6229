/*
 * Stands in for kotlin.coroutines.CoroutineContext.Key: the key an element is found under.
 */
package unnamed;

public interface ContextKey {
}
