/*
 * Stands in for Kotlin's lazy sequence stages, one class by kind: kind 3 maps each element of the
 * source through the function (TransformingSequence), kind 2 drops the elements for which the
 * function answers true (FilteringSequence with sendWhen false, as filterNot and filterNotNull
 * build it). Nothing is computed until the sequence is walked.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class DerivedSequence implements Iterable {
    public final Iterable source;
    public final OneArgFunction function;
    public final int kind;

    public DerivedSequence(Iterable source, OneArgFunction function, int kind) {
        this.source = source;
        this.function = function;
        this.kind = kind;
    }

    @Override
    public Iterator iterator() {
        Iterator upstream = source.iterator();
        if (kind == 3) {
            return new Iterator() {
                @Override
                public boolean hasNext() {
                    return upstream.hasNext();
                }

                @Override
                public Object next() {
                    return function.invoke(upstream.next());
                }
            };
        }
        return new Iterator() {
            private Object next;
            private boolean ready;

            @Override
            public boolean hasNext() {
                while (!ready && upstream.hasNext()) {
                    Object candidate = upstream.next();
                    if (!Boolean.TRUE.equals(function.invoke(candidate))) {
                        next = candidate;
                        ready = true;
                    }
                }
                return ready;
            }

            @Override
            public Object next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                ready = false;
                Object result = next;
                next = null;
                return result;
            }
        };
    }
}
