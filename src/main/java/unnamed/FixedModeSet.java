/*
 * Defines a set base class whose mode, fixed at construction, decides which changes are allowed.
 * In mode 1 add, addAll, clear and remove all throw UnsupportedOperationException. The bulk
 * removals removeAll and retainAll work only in mode 0 and throw in every other mode. In mode 0,
 * and in any mode other than 1, the single-element calls go to AbstractSet.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public abstract class FixedModeSet extends AbstractSet {
    /**
     * Read by every mutator on each call, and never changed after construction.
     */
    public final int mode;

    public FixedModeSet(int mode) {
        super();
        this.mode = mode;
    }

    @Override
    public boolean add(Object element) {
        switch (mode) {
            case 1:
                 throw new UnsupportedOperationException();
            default:
                return super.add(element);
        }
    }

    @Override
    public boolean addAll(Collection elements) {
        switch (mode) {
            case 1:
                 throw new UnsupportedOperationException();
            default:
                return super.addAll(elements);
        }
    }

    @Override
    public void clear() {
        switch (mode) {
            case 1:
                 throw new UnsupportedOperationException();
            default:
                super.clear();
                return;
        }
    }

    @Override
    public boolean remove(Object element) {
        switch (mode) {
            case 1:
                 throw new UnsupportedOperationException();
            default:
                return super.remove(element);
        }
    }

    @Override
    public boolean removeAll(Collection collection) {
        switch (mode) {
            case 0: {
                // A null collection fails with a NullPointerException before any element is
                // removed.
                collection.getClass();
                // A counting collection is reduced to its distinct elements, so each one is tested
                // or removed only once.
                if (collection instanceof CountingCollection) {
                    collection = ((CountingCollection) collection).elementSet();
                }
                // If the argument is a set larger than this one, the loop walks this set and asks
                // the argument instead; for example, 3 elements here against 100 there means 3
                // lookups rather than 100 removals.
                if (collection instanceof Set && collection.size() > size()) {
                    boolean changed = false;
                    Iterator it = iterator();
                    while (it.hasNext()) {
                        if (collection.contains(it.next())) {
                            // Removal goes through the iterator, so the loop can go on without
                            // concurrent-modification trouble.
                            it.remove();
                            changed = true;
                        }
                    }
                    return changed;
                }
                boolean changed2 = false;
                // Otherwise each argument element goes to this class's remove, which in mode 0
                // reaches AbstractSet.remove.
                for (Object obj : collection) {
                    changed2 |= remove(obj);
                }
                return changed2;
            }
            default:
                 throw new UnsupportedOperationException();
        }
    }

    @Override
    public boolean retainAll(Collection collection) {
        switch (mode) {
            case 0: {
                // Rejects a null argument before delegating, even when this set is empty.
                collection.getClass();
                return super.retainAll(collection);
            }
            default:
                 throw new UnsupportedOperationException();
        }
    }
}
