/*
 * Stands in for a shrunk one-argument function interface (gd3).
 */
package unnamed;

public interface gd3 {
    Object apply_2(Object value);
}
