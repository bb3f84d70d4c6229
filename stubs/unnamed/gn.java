/*
 * Stands in for a shrunk Consumer interface (gn).
 */
package unnamed;

public interface gn {
    void accept(Object value);
}
