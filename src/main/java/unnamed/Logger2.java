/*
 * Failure reports: fail, noSuchElement and the state variants throw (a bare fail is a rejected
 * argument, noSuchElement an exhausted iterator, the rest IllegalStateException), while error and
 * log only write to the Android log and return.
 */
package unnamed;

import android.util.Log;

import java.util.NoSuchElementException;

public final class Logger2 {
    private static final String TAG = "PonChat";

    /** Throws IllegalArgumentException: the argument was rejected. */
    public static void fail() {
        throw new IllegalArgumentException();
    }

    /** Throws IllegalStateException with message. */
    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    public static void d(String message) {
        fail(message);
    }

    /** Throws IllegalStateException without a message. */
    public static void failState() {
        throw new IllegalStateException();
    }

    public static void illegalState() {
        failState();
    }

    /** Throws NoSuchElementException: an iterator has no next element. */
    public static void noSuchElement() {
        throw new NoSuchElementException();
    }

    /** Logs message as an error; nothing is thrown. */
    public static void error(String message) {
        Log.e(TAG, message);
    }

    /** Logs message at debug level. */
    public static void log(String message) {
        Log.d(TAG, message);
    }
}
