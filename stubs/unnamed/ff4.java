/*
 * Stands in for CameraX's Logger: CameraLogger with the shrunk member names.
 */
package unnamed;

public final class ff4 extends CameraLogger {
    private ff4() {}

    /** Logs a debug message. */
    public static void a(String tag, String message) {
        debug(tag, message);
    }

    /** Logs a warning. */
    public static void f(String tag, String message) {
        warn(tag, message);
    }

    /** Logs an error. */
    public static void b(String tag, String message) {
        error(tag, message, null);
    }

    /** Logs an error with its cause. */
    public static void c(String tag, String message, Throwable cause) {
        error(tag, message, cause);
    }
}
