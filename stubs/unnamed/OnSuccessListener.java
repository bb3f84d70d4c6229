/*
 * Stands in for Play services' OnSuccessListener (its method to b).
 */
package unnamed;

public interface OnSuccessListener {
    void b(Object result);
}
