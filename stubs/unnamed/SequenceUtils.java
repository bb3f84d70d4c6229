/*
 * Stands in for Kotlin's sequence functions (SequencesKt): asSequence over an iterator and toList.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SequenceUtils {
    private SequenceUtils() {
    }

    public static OnceSequence asSequence(Iterator iterator) {
        return new OnceSequence(iterator);
    }

    /** The elements of sequence in order, as a new list. */
    public static List toList(Iterable sequence) {
        ArrayList list = new ArrayList();
        for (Object element : sequence) {
            list.add(element);
        }
        return list;
    }
}
