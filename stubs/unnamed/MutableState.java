/*
 * Stands in for kotlinx.coroutines' MutableStateFlow as far as it is read and swapped: the current
 * value, replaced only when it is still the expected one.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class MutableState {
    private final AtomicReference<Object> cell;
    /** The current value; set only through compareAndSet. */
    public volatile Object value;

    public MutableState(Object initial) {
        this.cell = new AtomicReference<>(initial);
        this.value = initial;
    }

    public synchronized boolean compareAndSet(Object expect, Object update) {
        if (!cell.compareAndSet(expect, update)) {
            return false;
        }
        value = update;
        return true;
    }
}
