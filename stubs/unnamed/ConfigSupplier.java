/*
 * Stands in for javax.inject's Provider as the transport runtime uses it: supplies a value.
 */
package unnamed;

public interface ConfigSupplier {
    Object get();
}
