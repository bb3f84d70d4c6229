/*
 * Stands in for kotlin.coroutines.CoroutineContext: a set of elements, at most one per key.
 */
package unnamed;

public interface ExecContext {
    /** The element under key, or null. */
    ContextElement get(ContextKey key);

    /** Applies operation to initial and each element in turn, from left to right. */
    Object fold(Object initial, BinaryFunction operation);

    /** This context with the elements of context added; those of context win on equal keys. */
    ExecContext plus(ExecContext context);

    /** This context without the element under key. */
    ExecContext minusKey(ContextKey key);
}
