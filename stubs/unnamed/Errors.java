/*
 * Stands in for the Kotlin standard library's outlined throws: noSuchElement is what first() and
 * min() throw on an empty collection; illegalArgument is what require() throws.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class Errors {
    public static void noSuchElement() {
        throw new NoSuchElementException();
    }

    /** Throws IllegalArgumentException with the message, as require() does. */
    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }
}
