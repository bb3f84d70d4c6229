/*
 * The one shared empty list. It is read-only (add and set throw UnsupportedOperationException,
 * get throws IndexOutOfBoundsException) and, as any list, equals every other empty list; its hash
 * code is 1 and its text "[]". INSTANCE and EMPTY are the same object.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.RandomAccess;

public final class EmptyLists<E> extends AbstractList<E> implements RandomAccess, Serializable {
    public static final EmptyLists INSTANCE = new EmptyLists();
    public static final EmptyLists EMPTY = INSTANCE;

    private EmptyLists() {
    }

    @Override
    public E get(int index) {
        throw new IndexOutOfBoundsException("Empty list doesn't contain element at index " + index + ".");
    }

    @Override
    public int size() {
        return 0;
    }

    private Object readResolve() {
        return INSTANCE;
    }
}
