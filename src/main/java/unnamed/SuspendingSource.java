/*
 * Pairs a suspending collect, which takes a two-argument action and a continuation, with a read of
 * the current value.
 */
package unnamed;

public interface SuspendingSource {
    Object collect(BinaryFunction action, BaseContinuation continuation);

    Object getState();
}
