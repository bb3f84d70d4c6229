/*
 * Stand-in for kotlinx.coroutines' ContextScope: a coroutine scope over a context.
 */
package unnamed;

public final class ControllerScope implements Scope {
    public final ExecContext context;

    public ControllerScope(ExecContext context) {
        this.context = context;
    }

    @Override
    public ExecContext getExecContext() {
        return context;
    }
}
