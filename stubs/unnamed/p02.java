/*
 * Stands in for a shrunk callback interface (p02) that receives a qd1.
 */
package unnamed;

public interface p02 {
    void f(qd1 callback);
}
