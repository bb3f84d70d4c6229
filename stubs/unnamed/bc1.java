/*
 * Stands in for CallbackToFutureAdapter.Resolver (shrunk to bc1).
 */
package unnamed;

public interface bc1 {
    Object k(fn completer);
}
