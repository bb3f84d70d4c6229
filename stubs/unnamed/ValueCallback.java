/*
 * Stands in for a shrunk callback interface that receives a StoredCallbackValue value.
 */
package unnamed;

public interface ValueCallback {
    void onValue(StoredCallbackValue value);
}
