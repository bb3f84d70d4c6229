/*
 * Stands in for kotlinx.coroutines' CoroutineStackFrame: a frame that knows the frame that called it.
 */
package unnamed;

public interface StackFrame {
    /** The calling frame, or null at the top of the chain. */
    StackFrame getCallerFrame();
}
