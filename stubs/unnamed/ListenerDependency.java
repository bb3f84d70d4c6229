/*
 * Stands in for a shrunk library class: a dependency that a listener is made with.
 */
package unnamed;

public class ListenerDependency {
}
