/*
 * Stand-in for kotlinx.coroutines' Job(parent): a job that is a child of parent, or a root job when
 * parent is null.
 */
package unnamed;

public final class JobHandle implements ParentJob {
    public final ParentJob parent;

    public JobHandle(ParentJob parent) {
        this.parent = parent;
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
}
