/*
 * Walks an array map's keys (kind 0), its values (kind 1) or an array set's elements (kind 2) by
 * index. The size is taken at construction and lowered only by this iterator's own remove(), so
 * changes made to the source in any other way are not tracked. remove() deletes the element last
 * returned by next() and steps the index back, so the element that shifts into its slot is not
 * skipped.
 */
package unnamed;

import java.util.Iterator;

public final class ElementIterator implements Iterator, KMutableIterator {
    public boolean canRemove;
    public int index;
    public int kind;
    public Object source;
    public int size;

    public ElementIterator(ObjectArraySet objectArraySet) {
        this(objectArraySet.size);
        this.kind = 2;
        this.source = objectArraySet;
    }

    public ElementIterator(ArrayMap2 arrayMap2, int i) {
        this(arrayMap2.size);
        this.kind = i;
        this.source = arrayMap2;
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.size;
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            int i = this.index;
            Object obj;
            switch (this.kind) {
                case 0:
                    obj = ((ArrayMap2) this.source).keyAt(i);
                    break;
                case 1:
                    obj = ((ArrayMap2) this.source).valueAt(i);
                    break;
                default:
                    obj = ((ObjectArraySet) this.source).values[i];
                    break;
            }
            this.index++;
            this.canRemove = true;
            return obj;
        }
        // Past the end, Logger2.noSuchElement handles the call, and null is returned if that call
        // returns.
        Logger2.noSuchElement();
        return null;
    }

    @Override
    public final void remove() {
        if (this.canRemove) {
            // After next() returns the element at index 2, index is 3; remove() sets it back to 2,
            // removes that slot and lowers the size, say from 5 to 4.
            int i = this.index - 1;
            this.index = i;
            switch (this.kind) {
                case 0:
                    ((ArrayMap2) this.source).removeAt(i);
                    break;
                case 1:
                    ((ArrayMap2) this.source).removeAt(i);
                    break;
                default:
                    ((ObjectArraySet) this.source).removeAt(i);
                    break;
            }
            this.size--;
            this.canRemove = false;
            return;
        }
        // A second remove(), or a remove() before any next(), goes to Logger2.d and changes
        // nothing.
        Logger2.d("Call next() before removing an element.");
    }

    public ElementIterator(int i) {
        this.size = i;
    }
}
