/*
 * Stands in for Kotlin's ConstrainedOnceSequence (Iterator.asSequence): a sequence over one
 * iterator, which can therefore be walked only once.
 */
package unnamed;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

public final class OnceSequence implements Iterable {
    private final AtomicReference<Iterator> source;

    public OnceSequence(Iterator source) {
        this.source = new AtomicReference<>(source);
    }

    @Override
    public Iterator iterator() {
        Iterator iterator = source.getAndSet(null);
        if (iterator == null) {
            throw new IllegalStateException("This sequence can be consumed only once.");
        }
        return iterator;
    }
}
