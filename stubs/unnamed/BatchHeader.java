/*
 * Stands in for the library header that a BatchDescriptor groups with its items.
 */
package unnamed;

public interface BatchHeader {
}
