/*
 * Stands in for the Kotlin standard library's outlined throws: noSuchElement is what first() and
 * min() throw on an empty collection.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class Errors {
    public static void noSuchElement() {
        throw new NoSuchElementException();
    }
}
