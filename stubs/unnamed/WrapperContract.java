/*
 * Stands in for the library interface that the wrappers of a WrappedSource present.
 */
package unnamed;

public interface WrapperContract {
}
