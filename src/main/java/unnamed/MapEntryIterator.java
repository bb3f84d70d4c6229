/*
 * Cursor over an ArrayMap2 that is both the iterator and the single Map.Entry it returns: next
 * advances index and returns this object, so every returned entry reads the container at the
 * current index. The valid flag gates entry access and remove; next sets it and remove clears it.
 * last holds the final index and shrinks on removal so iteration ends at the container's current
 * size.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class MapEntryIterator implements Iterator, Map.Entry {
    /**
     * True only between a next call and the following remove; while false, entry methods report
     * failure.
     */
    public boolean valid;
    public final ArrayMap2 container;
    public int last;
    public int index;

    public MapEntryIterator(ArrayMap2 container) {
        this.container = container;
        // Iteration starts before slot 0: with size 3, last is 2, and hasNext holds while index is
        // -1, 0 or 1.
        this.last = this.container.size - 1;
        this.index = -1;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!this.valid) {
            Logger2.fail("This container does not support retaining Map.Entry objects");
            return false;
        } else if (!(obj instanceof Map.Entry)) {
            return false;
        } else {
            Map.Entry entry = (Map.Entry) obj;
            // Compares against the slot at the current index, so an entry kept past a later next
            // reflects the newer slot.
            return Equality.equal(entry.getKey(), this.container.keyAt(this.index)) && Equality.equal(entry.getValue(), this.container.valueAt(this.index));
        }
    }

    @Override
    public final Object getKey() {
        if (this.valid) {
            return this.container.keyAt(this.index);
        }
        Logger2.fail("This container does not support retaining Map.Entry objects");
        return null;
    }

    @Override
    public final Object getValue() {
        if (this.valid) {
            return this.container.valueAt(this.index);
        }
        Logger2.fail("This container does not support retaining Map.Entry objects");
        return null;
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.last;
    }

    @Override
    public final int hashCode() {
        if (this.valid) {
            Object key = this.container.keyAt(this.index);
            Object value = this.container.valueAt(this.index);
            // Uses the Map.Entry hash rule, key hash XOR value hash, with a null counted as 0.
            return (key == null ? 0 : key.hashCode()) ^ (value != null ? value.hashCode() : 0);
        }
        Logger2.fail("This container does not support retaining Map.Entry objects");
        return 0;
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            this.index++;
            this.valid = true;
            return this;
        }
        // Past the end this reports no such element; null is returned only if that call returns
        // normally.
        Logger2.noSuchElement();
        return null;
    }

    @Override
    public final void remove() {
        if (this.valid) {
            this.container.removeAt(this.index);
            // index and last both drop by one, so the next call reaches the same slot again;
            // removing at index 1 with last 2 leaves index 0 and last 1.
            this.index--;
            this.last--;
            // A second remove without an intervening next goes to Logger2.failState.
            this.valid = false;
            return;
        }
        Logger2.failState();
    }

    @Override
    public final Object setValue(Object obj) {
        if (this.valid) {
            return this.container.setValueAt(this.index, obj);
        }
        Logger2.fail("This container does not support retaining Map.Entry objects");
        return null;
    }

    @Override
    public final String toString() {
        return getKey() + "=" + getValue();
    }
}
