/*
 * Stands in for a shrunk library listener: b is told of a result.
 */
package unnamed;

public interface ResultListener {
    void b(Object result);
}
