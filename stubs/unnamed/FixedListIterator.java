/*
 * Stand-in for Guava's UnmodifiableListIterator: walks a FixedList from an index.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Only steps forward; Guava's UnmodifiableListIterator can also step back.
 */
public final class FixedListIterator implements Iterator {
    private final FixedList list;
    private int index;

    public FixedListIterator(FixedList list, int index) {
        this.list = list;
        this.index = index;
    }

    @Override
    public boolean hasNext() {
        return index < list.size();
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return list.get(index++);
    }
}
