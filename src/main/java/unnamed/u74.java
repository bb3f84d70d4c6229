/*
 * Closing under its shrunk name (Kotlin's closeFinally): a closes the stream; when a failure is
 * already on its way, a failing close is added to it as suppressed instead of replacing it.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;

public final class u74 {
    public static void a(Closeable closeable, Throwable cause) throws IOException {
        if (closeable == null) {
            return;
        }
        if (cause == null) {
            closeable.close();
            return;
        }
        try {
            closeable.close();
        } catch (Throwable e) {
            cause.addSuppressed(e);
        }
    }
}
