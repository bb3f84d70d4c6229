/*
 * Stands in for a shrunk library class (bs0): a dependency that a listener is made with.
 */
package unnamed;

public class bs0 {
}
