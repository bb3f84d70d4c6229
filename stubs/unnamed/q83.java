/*
 * Stands in for a shrunk listener (q83) that takes a zr0 value.
 */
package unnamed;

public interface q83 {
    void a(zr0 value);
}
