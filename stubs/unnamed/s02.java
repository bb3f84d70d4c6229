/*
 * Stands in for a shrunk callback interface (s02) that receives a ug value.
 */
package unnamed;

public interface s02 {
    void d(ug value);
}
