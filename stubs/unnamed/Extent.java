/*
 * Stands in for the library extent that a BoundsHolder groups with a rectangle.
 */
package unnamed;

public interface Extent {
}
