/*
 * Stands in for CallbackToFutureAdapter.Resolver.
 */
package unnamed;

public interface Resolver {
    Object attachCompleter(Completer completer);
}
