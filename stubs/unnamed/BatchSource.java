/*
 * Stands in for the library source of a batch that a BatchDescriptor describes.
 */
package unnamed;

public interface BatchSource {
}
