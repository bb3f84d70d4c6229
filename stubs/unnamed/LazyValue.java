/*
 * Stands in for kotlin's SynchronizedLazyImpl (lazy { }): computes its value with the
 * initializer on the first getValue, once, and keeps it.
 */
package unnamed;

public final class LazyValue {
    private Callback initializer;
    private volatile Object value;
    private volatile boolean initialized;

    public LazyValue(Callback initializer) {
        this.initializer = initializer;
    }

    public Object getValue() {
        if (!initialized) {
            synchronized (this) {
                if (!initialized) {
                    value = initializer.call();
                    initialized = true;
                    initializer = null;
                }
            }
        }
        return value;
    }
}
