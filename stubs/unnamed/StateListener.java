/*
 * Stand-in for a listener of a library component's state.
 */
package unnamed;

public interface StateListener {
}
