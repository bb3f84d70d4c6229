/*
 * Stands in for kotlinx.coroutines.Dispatchers: DEFAULT is the dispatcher added to a context that
 * names none.
 */
package unnamed;

public final class DispatcherRegistry {
    public static final Dispatcher DEFAULT = new Dispatcher("Dispatchers.Default");

    private DispatcherRegistry() {
    }
}
