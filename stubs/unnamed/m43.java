/*
 * Stands in for Play services' Continuation (shrunk to m43): maps a finished task to a result.
 */
package unnamed;

public interface m43 {
    Object then(e43 task);
}
