/*
 * Stands in for a shrunk no-argument callback interface (o02).
 */
package unnamed;

public interface o02 {
    void h();
}
