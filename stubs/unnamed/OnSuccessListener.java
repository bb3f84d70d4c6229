/*
 * Stands in for Play services' OnSuccessListener.
 */
package unnamed;

public interface OnSuccessListener {
    void onSuccess(Object result);
}
