/*
 * Stands in for a shrunk callback interface that receives a RegisteredCallback.
 */
package unnamed;

public interface CallbackRegistrar {
    void register(RegisteredCallback callback);
}
