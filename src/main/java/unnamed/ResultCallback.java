/*
 * Callback that reports either a failure as an Exception or a success as an untyped value.
 */
package unnamed;

public interface ResultCallback {
    void onError(Exception exc);

    void onSuccess(Object object);
}
