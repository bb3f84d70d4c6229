/*
 * Stand-in for a library's result callback of a file save: the saved path, or an error.
 */
package unnamed;

public interface FileCallback {
    void onSuccess(String path);

    void onError(String message, String detail);
}
