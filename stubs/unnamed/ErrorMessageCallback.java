/*
 * Stands in for a shrunk error callback: b receives the failure's message.
 */
package unnamed;

public interface ErrorMessageCallback {
    void b(String message);
}
