/*
 * Stands in for Play services' OnCompleteListener (shrunk to k40).
 */
package unnamed;

public interface k40 {
    void onComplete(e43 task);
}
