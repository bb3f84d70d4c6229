/*
 * Stands in for the library span that a BoundsHolder groups with a rectangle.
 */
package unnamed;

public interface Span {
}
