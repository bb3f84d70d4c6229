/*
 * Contract for a typed, cancellable loader that reports through a ResultCallback.
 */
package unnamed;

public interface Fetcher {
    Class getType();

    void cancel();

    void load(FetchOptions options, ResultCallback callback);

    FetchRequest getRequest();

    void start();
}
