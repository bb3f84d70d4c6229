/*
 * Stands in for a shrunk library listener (cl1): b is told of a result.
 */
package unnamed;

public interface cl1 {
    void b(Object result);
}
