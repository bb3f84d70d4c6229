/*
 * Stands in for Play services' OnFailureListener (shrunk to o33).
 */
package unnamed;

public interface o33 {
    void onFailure(Exception e);
}
