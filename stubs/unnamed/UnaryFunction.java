/*
 * Stands in for a shrunk one-argument function interface.
 */
package unnamed;

public interface UnaryFunction {
    Object apply_2(Object value);
}
