/*
 * Stand-in for kotlinx.coroutines' CoroutineName: the name element of a coroutine context.
 */
package unnamed;

/**
 * Unlike kotlinx's data class CoroutineName, equal names give unequal elements here, since equals
 * is not overridden.
 */
public final class ContextName implements ContextElement {
    public static final ContextKey KEY = new ContextKey() {
    };

    public final String name;

    public ContextName(String name) {
        this.name = name;
    }

    @Override
    public ContextKey getKey() {
        return KEY;
    }

    @Override
    public ContextElement get(ContextKey key) {
        return ElementOps.get(this, key);
    }

    @Override
    public Object fold(Object initial, BinaryFunction operation) {
        return operation.invoke(initial, this);
    }

    @Override
    public ExecContext plus(ExecContext context) {
        return ElementOps.plus(this, context);
    }

    @Override
    public ExecContext minusKey(ContextKey key) {
        return ElementOps.minusKey(this, key);
    }

    @Override
    public String toString() {
        return "CoroutineName(" + name + ")";
    }
}
