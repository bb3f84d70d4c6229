/*
 * Stands in for the mobile scanner's holder of its camera, which the zoom-suggestion callback
 * reaches through scanner.
 */
package unnamed;

public class CameraHolder {
    public final qu1 scanner;

    public CameraHolder(qu1 scanner) {
        this.scanner = scanner;
    }
}
