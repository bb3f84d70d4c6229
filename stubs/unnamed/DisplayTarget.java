/*
 * Stands in for the library's target that a loaded bitmap is shown in.
 */
package unnamed;

public interface DisplayTarget {
}
