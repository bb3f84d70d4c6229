/*
 * Stands in for a shrunk error callback: onError receives the failure's message.
 */
package unnamed;

public interface ErrorMessageCallback {
    void onError(String message);
}
