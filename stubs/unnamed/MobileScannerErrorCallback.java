/*
 * Stands in for the mobile scanner's error callback: onError receives the message.
 */
package unnamed;

public interface MobileScannerErrorCallback {
    void onError(String message);
}
