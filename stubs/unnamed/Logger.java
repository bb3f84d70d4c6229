/*
 * Stands in for CameraX's Logger under the name some callers use: CameraLogger.
 */
package unnamed;

public final class Logger extends CameraLogger {
    private Logger() {
    }
}
