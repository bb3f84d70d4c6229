/*
 * Stand-in for kotlinx.coroutines' Job: the context element that a coroutine's lifetime hangs on.
 */
package unnamed;

public interface ParentJob extends ContextElement {
    ContextKey KEY = new ContextKey() {
    };
}
