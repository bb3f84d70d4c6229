/*
 * Wraps a result function as an observer that passes each value to it, and reports that function
 * as its source. Equality and hashing follow the wrapped function, so two wrappers of one function
 * count as equal.
 */
package unnamed;

public final class ForwardingObserver implements ValueObserver, SourceProvider {
    public final ResultFunction delegate;

    public ForwardingObserver(ResultFunction resultFunction) {
        this.delegate = resultFunction;
    }

    @Override
    public final FunctionHandle getSource() {
        return this.delegate;
    }

    @Override
    public final void forward(Object obj) {
        this.delegate.onResult(obj);
    }

    @Override
    public final boolean equals(Object obj) {
        // Any object that is both a ValueObserver and a SourceProvider compares equal when its
        // source equals this delegate.
        if (!(obj instanceof ValueObserver) || !(obj instanceof SourceProvider)) {
            return false;
        }
        return this.delegate.equals(((SourceProvider) obj).getSource());
    }

    @Override
    public final int hashCode() {
        // Matches equals, which also depends only on the delegate.
        return this.delegate.hashCode();
    }
}
