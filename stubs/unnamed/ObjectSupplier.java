/*
 * Stands in for Guava's Supplier, as media3 uses it: gives a value on each get.
 */
package unnamed;

public interface ObjectSupplier {
    Object get();
}
