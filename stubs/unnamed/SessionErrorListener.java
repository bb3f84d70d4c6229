/*
 * Stands in for the listener of a capture session's failures.
 */
package unnamed;

public interface SessionErrorListener {
    void onError(Throwable error);
}
