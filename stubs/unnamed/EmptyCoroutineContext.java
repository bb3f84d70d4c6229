/*
 * Stands in for kotlin.coroutines.EmptyCoroutineContext: the context with no element.
 */
package unnamed;

/**
 * hashCode stays identity-based here, unlike Kotlin's EmptyCoroutineContext, whose hashCode
 * returns 0.
 */
public final class EmptyCoroutineContext implements ExecContext {
    public static final EmptyCoroutineContext INSTANCE = new EmptyCoroutineContext();

    private EmptyCoroutineContext() {
    }

    @Override
    public ContextElement get(ContextKey key) {
        return null;
    }

    @Override
    public Object fold(Object initial, BinaryFunction operation) {
        return initial;
    }

    @Override
    public ExecContext plus(ExecContext context) {
        return context;
    }

    @Override
    public ExecContext minusKey(ContextKey key) {
        return this;
    }

    @Override
    public String toString() {
        return "EmptyCoroutineContext";
    }
}
