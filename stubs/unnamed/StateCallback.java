/*
 * Stand-in for a camera-pipe session's state callback.
 */
package unnamed;

public interface StateCallback {
    void onStateChanged(Object state);
}
