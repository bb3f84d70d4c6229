/*
 * Stands in for kotlinx.coroutines' UndispatchedCoroutine: a frame that runs in its caller's
 * thread and keeps, per thread, the context and the old thread value to restore when it resumes.
 */
package unnamed;

public class UndispatchedFrame implements StackFrame {
    public final StackFrame caller;
    public final ThreadLocal<Object[]> savedContext = new ThreadLocal<>();

    public UndispatchedFrame(StackFrame caller) {
        this.caller = caller;
    }

    @Override
    public StackFrame getCallerFrame() {
        return caller;
    }

    /** Keeps the context and the value it replaced for this thread. */
    public final void saveContext(ExecContext context, Object oldValue) {
        savedContext.set(new Object[]{context, oldValue});
    }
}
