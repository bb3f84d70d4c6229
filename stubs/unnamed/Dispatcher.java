/*
 * Stands in for kotlinx.coroutines.CoroutineDispatcher: the context element that says on which
 * threads a coroutine runs. Only its place in a context is used here.
 */
package unnamed;

public class Dispatcher implements ContextElement {
    /** The key all dispatchers share (ContinuationInterceptor.Key). */
    public static final ContextKey KEY = new ContextKey() {
    };

    public final String name;

    public Dispatcher(String name) {
        this.name = name;
    }

    @Override
    public final ContextKey getKey() {
        return KEY;
    }

    @Override
    public final ContextElement get(ContextKey key) {
        return ElementOps.get(this, key);
    }

    @Override
    public final Object fold(Object initial, BinaryFunction operation) {
        return operation.invoke(initial, this);
    }

    @Override
    public final ExecContext plus(ExecContext context) {
        return ElementOps.plus(this, context);
    }

    @Override
    public final ExecContext minusKey(ContextKey key) {
        return ElementOps.minusKey(this, key);
    }

    @Override
    public String toString() {
        return name;
    }
}
