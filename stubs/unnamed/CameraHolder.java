/*
 * Stands in for the mobile scanner's holder of its camera, which the zoom-suggestion callback
 * reaches through scanner.
 */
package unnamed;

public class CameraHolder {
    public final MobileScanner scanner;

    public CameraHolder(MobileScanner scanner) {
        this.scanner = scanner;
    }
}
