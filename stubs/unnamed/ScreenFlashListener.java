/*
 * Stands in for a shrunk no-argument callback interface.
 */
package unnamed;

public interface ScreenFlashListener {
    void onCompleted();
}
