/*
 * Iterator adapter whose next maps each delegate element through transform, while hasNext and
 * remove pass straight to the delegate; a null delegate is rejected at construction.
 */
package unnamed;

import java.util.Iterator;

public abstract class TransformingIterator implements Iterator {
    public final Iterator delegate;

    public abstract Object transform(Object value);

    public TransformingIterator(Iterator i) { i.getClass(); delegate = i; }

    @Override
    public final boolean hasNext(){ return delegate.hasNext(); }
    @Override
    public final void remove(){ delegate.remove(); }

    @Override
    public final Object next() { return transform(delegate.next()); }
}
