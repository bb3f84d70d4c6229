/*
 * Closing a resource after its use failed (Kotlin's CloseableKt.closeFinally): the failure stays
 * the one that counts, and a failure of close itself is added to it as suppressed.
 */
package unnamed;

import java.io.Closeable;

public final class CloseableKt {
    /**
     * Closes closeable (nothing for null). With a cause, an exception from close is added to the
     * cause as suppressed instead of thrown; without one it is thrown as it is.
     */
    public static void closeFinally(Closeable closeable, Throwable cause) {
        if (closeable == null) {
            return;
        }
        if (cause == null) {
            try {
                closeable.close();
            } catch (Throwable error) {
                throw CloseableKt.<RuntimeException>rethrow(error);
            }
            return;
        }
        try {
            closeable.close();
        } catch (Throwable error) {
            cause.addSuppressed(error);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable error) throws T {
        throw (T) error;
    }
}
