/*
 * Stands in for the exception that the Kotlin runtime throws for an operation that is not
 * supported.
 */
package unnamed;

public final class UnsupportedCallException extends UnsupportedOperationException {
    public UnsupportedCallException() {
        super();
    }
}
