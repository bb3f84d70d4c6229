/*
 * Stands in for kotlin.coroutines.Continuation: what a suspended call is resumed with.
 */
package unnamed;

public interface Continuation {
    /** Resumes the suspended call with a value, or with a FailureResult that holds its failure. */
    void resumeWith(Object result);
}
