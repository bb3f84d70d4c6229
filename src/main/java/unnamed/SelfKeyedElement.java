/*
 * Singleton context element that is its own key, so it is found in a context by looking up
 * INSTANCE. fold applies the operation once, to this element. minusKey, plus and get are handled
 * by ElementOps.
 */
package unnamed;

public final class SelfKeyedElement implements ContextElement, ContextKey {
    public static final SelfKeyedElement INSTANCE = new SelfKeyedElement();

    @Override
    public final ContextKey getKey() {
        return this;
    }

    @Override
    public final Object fold(Object initial, BinaryFunction operation) {
        return operation.invoke(initial, this);
    }

    @Override
    public final ExecContext minusKey(ContextKey key) {
        return ElementOps.minusKey(this, key);
    }

    @Override
    public final ExecContext plus(ExecContext context) {
        return ElementOps.plus(this, context);
    }

    @Override
    public final ContextElement get(ContextKey key) {
        return ElementOps.get(this, key);
    }
}
