/*
 * Stands in for the library task that a WrapperBase wraps.
 */
package unnamed;

public interface WrappedSource {
}
