/*
 * Stands in for the mobile scanner's error callback: b receives the message.
 */
package unnamed;

public interface MobileScannerErrorCallback {
    void b(String message);
}
