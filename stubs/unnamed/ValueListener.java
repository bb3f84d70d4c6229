/*
 * Stands in for a shrunk listener interface whose b receives a value.
 */
package unnamed;

public interface ValueListener {
    void b(Object value);
}
