/*
 * Stands in for a shrunk listener interface (ku1) whose b receives a value.
 */
package unnamed;

public interface ku1 {
    void b(Object value);
}
