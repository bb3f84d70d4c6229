/*
 * Holds the store, cache and notifier taken from a PushDependencies, each cast to its concrete
 * type in the constructor.
 */
package unnamed;

public final class PushComponents {
    public final AccountStore store;
    public final ChatCache cache;
    public final Notifier notifier;

    public PushComponents(PushDependencies dependencies) {
        this.store = (AccountStore) dependencies.store;
        this.cache = (ChatCache) dependencies.cache;
        this.notifier = (Notifier) dependencies.notifier;
    }
}
