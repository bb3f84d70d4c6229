/*
 * The parts that PushComponents is built from, as they are handed over: the account store, the
 * chat cache and the notifier.
 */
package unnamed;

public final class PushDependencies {
    public final Object store;
    public final Object cache;
    public final Object notifier;

    public PushDependencies(Object store, Object cache, Object notifier) {
        this.store = store;
        this.cache = cache;
        this.notifier = notifier;
    }
}
