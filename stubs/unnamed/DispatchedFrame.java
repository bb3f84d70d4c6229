/*
 * Stands in for kotlinx.coroutines' DispatchedCoroutine: a frame whose resumption goes through a
 * dispatcher, so the search for an undispatched caller stops at it.
 */
package unnamed;

public interface DispatchedFrame extends StackFrame {
}
