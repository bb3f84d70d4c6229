/*
 * Stands in for Play services' OnSuccessListener (shrunk to pd1, its method to b).
 */
package unnamed;

public interface pd1 {
    void b(Object result);
}
