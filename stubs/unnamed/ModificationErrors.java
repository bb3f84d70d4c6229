/*
 * Stands in for androidx.collection's concurrent-modification report: a container whose size
 * changed under one of its own operations throws ConcurrentModificationException.
 */
package unnamed;

import java.util.ConcurrentModificationException;

public final class ModificationErrors {
    private ModificationErrors() {
    }

    public static void concurrentModification() {
        throw new ConcurrentModificationException();
    }
}
