/*
 * Stand-in for the listener a background job reports to on the main thread.
 */
package unnamed;

public interface ResultListener {
    void onResult(Object value);

    void onError(Exception error);
}
