/*
 * Holds a set in two parallel arrays, element hashes and elements, at the positions HashIndex.find
 * reports. A non-negative result from find means the element is already present. A negative result
 * is the bitwise complement of the slot to insert at. Adding grows the arrays and shifts later
 * entries right. Removing shifts them left and may shrink the arrays. Any change to size during
 * these steps is reported through ModificationErrors.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class ObjectArraySet implements Collection, Set, MutableSetMarker {
  public int[] hashes;
  public Object[] values;
  public int size;

  public ObjectArraySet() {
    hashes = EmptyArrays.intArray;
    values = EmptyArrays.objectArray;
  }

  @Override
  public final boolean add(Object element) {
    int initialSize = size;
    int index, hash;
    if (element == null) {
      hash = 0;
      index = HashIndex.find(this, null, 0);
    } else {
      hash = element.hashCode();
      index = HashIndex.find(this, element, hash);
    }
    if (index >= 0) {
      return false;
    }
    index = ~index;
    if (size >= hashes.length) {
      // Capacity grows from 4 to 8, then by half each time. For example, size 8 grows to 12.
      int n = size >= 8 ? size + (size >> 1) : size >= 4 ? 8 : 4;
      int[] ohashes = hashes;
      Object[] ovalues = values;
      hashes = new int[n];
      values = new Object[n];
      if (size != initialSize) {
        ModificationErrors.concurrentModification();
        return false;
      }
      if (hashes.length != 0) {
        SetUtils.copyInts(0, 0, ohashes.length, ohashes, hashes);
        SetUtils.copyObjectsFrom(0, ovalues.length, 6, ovalues, values);
      }
    }
    // Entries from index onward move one slot right to open a gap, which keeps every element at
    // the position find expects.
    if (index < size) {
      SetUtils.copyInts(index + 1, index, size, hashes, hashes);
      SetUtils.copyObjects(index + 1, index, size, values, values);
    }
    if (initialSize == size && index < hashes.length) {
      hashes[index] = hash;
      values[index] = element;
      size++;
      return true;
    }
    ModificationErrors.concurrentModification();
    return false;
  }

  @Override
  public final boolean addAll(Collection elements) {
    elements.getClass();
    boolean added = false;
    // The arrays are pre-sized for the combined count before adding. Duplicates can leave unused
    // slots.
    int iSize = size + elements.size();
    int initialSize = size;
    if (hashes.length < iSize) {
      int[] ohashes = hashes;
      Object[] ovalues = values;
      hashes = new int[iSize];
      values = new Object[iSize];
      if (initialSize > 0) {
        SetUtils.copyInts(0, 0, initialSize, ohashes, hashes);
        SetUtils.copyObjectsFrom(0, size, 6, ovalues, values);
      }
    }
    if (size == initialSize) {
      Iterator it = elements.iterator();
      while (it.hasNext()) {
        Object e = it.next();
        added |= add(e);
      }
      return added;
    }
    ModificationErrors.concurrentModification();
    return false;
  }

  @Override
  public final void clear() {
    if (size != 0) {
      hashes = EmptyArrays.intArray;
      values = EmptyArrays.objectArray;
      size = 0;
    }
    // The empty arrays are shared, so the set owns no storage again until its next add.
    if (size != 0) {
      ModificationErrors.concurrentModification();
    }
  }

  @Override
  public final boolean remove(Object element) {
    int index;
    if (element == null) {
      index = HashIndex.find(this, null, 0);
    } else {
      index = HashIndex.find(this, element, element.hashCode());
    }
    if (index >= 0) {
      removeAt(index);
      return true;
    } else {
      return false;
    }
  }

  public final Object removeAt(int index) {
    int initialSize = size;

    Object old = values[index];
    // Removing the last element resets to the shared empty arrays instead of shifting.
    if (initialSize <= 1) {
      clear();
      return old;
    }

    int nSize = size - 1;
    // Shrink the backing arrays when they are mostly empty.
    if (hashes.length > 8 && size < hashes.length / 3) {
      int n = size > 8 ? size + (size >> 1) : 8;
      int[] ohashes = hashes;
      Object[] ovalues = values;
      hashes = new int[n];
      values = new Object[n];
      if (index > 0) {
        SetUtils.copyInts(0, 0, index, ohashes, hashes);
        SetUtils.copyObjectsFrom(0, index, 6, ovalues, values);
      }
      if (index < nSize) {
        SetUtils.copyInts(index, index + 1, initialSize, ohashes, hashes);
        SetUtils.copyObjects(index, index + 1, initialSize, ovalues, values);
      }
    } else {
      if (index < nSize) {
        SetUtils.copyInts(index, index + 1, initialSize, hashes, hashes);
        SetUtils.copyObjects(index, index + 1, initialSize, values, values);
      }
      // The vacated last slot is nulled so that the set no longer holds a reference to the moved
      // element.
      values[nSize] = null;
    }
    if (initialSize == size) {
      size = nSize;
      return old;
    }
    ModificationErrors.concurrentModification();
    return null;
  }

  @Override
  public final boolean removeAll(Collection elements) {
    elements.getClass();
    boolean removed = false;
    for (Object e : elements) {
      removed |= remove(e);
    }
    return removed;
  }

  @Override
  public final boolean retainAll(Collection elements) {
    elements.getClass();
    boolean removed = false;
    // Walking backwards means that removeAt's left shift only moves entries that have already been
    // checked.
    for (int i = size - 1; -1 < i; i--) {
      if (!CollectionUtils.containsElement(elements, values[i])) {
        removeAt(i);
        removed = true;
      }
    }
    return removed;
  }

  @Override
  public final boolean contains(Object element) {
    return (element == null ? HashIndex.find(this, null, 0) : HashIndex.find(this, element, element.hashCode())) >= 0;
  }

  @Override
  public final boolean containsAll(Collection elements) {
    elements.getClass();
    Iterator i = elements.iterator();
    boolean ok = true;
    while (i.hasNext()) {
      Object next = i.next();
      if (!contains(next)) {
        ok = false;
        break;
      }
    }
    return ok;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof Set)) return false;
    if (size != ((Set) other).size()) return false;
    try {
      for (int i = 0, iSize = size; i < iSize; i++) {
        Object e = values[i];
        if (!(e == null ? ((Set) other).contains(e) : ((Set) other).contains(e)))
          return false;
      }
      return true;
    } catch (NullPointerException | ClassCastException unused) {
      return false;
    }
  }

  @Override
  public final int hashCode() {
    int[] hashes = this.hashes;
    int hash = 0;
    for (int i = 0, iSize = size; i < iSize; i++) {
      // Summing the stored hashes, with null counted as 0, gives the same value as other sets
      // holding equal elements.
      hash += hashes[i];
    }
    return hash;
  }

  @Override
  public final boolean isEmpty() {
    return size <= 0;
  }

  @Override
  public final Iterator iterator() {
    return new ElementIterator(this);
  }

  @Override
  public final int size() {
    return size;
  }

  @Override
  public final Object[] toArray() {
    return SetUtils.copyOfRangeObjects(values, 0, size);
  }

  @Override
  public final Object[] toArray(Object[] array) {
    array.getClass();
    if (array.length < size) {
      array = (Object[]) Array.newInstance(array.getClass().getComponentType(), size);
    } else if (array.length > size) {
      // Per the Collection contract, the slot right after the last copied element is set to null
      // when the array is larger.
      array[size] = null;
    }
    SetUtils.copyObjects(0, 0, size, values, array);
    return array;
  }

  @Override
  public final String toString() {
    if (isEmpty()) return "{}";
    StringBuilder stringBuilder = new StringBuilder(14 * size);
    stringBuilder.append('{');
    int i = 0;
    for (int iSize = size; i < iSize; i++) {
      if (i > 0) stringBuilder.append(", ");
      Object e = values[i];
      // A set that contains itself prints a placeholder instead of recursing forever.
      if (e != this) {
        stringBuilder.append(e);
      } else {
        stringBuilder.append("(this Set)");
      }
    }
    stringBuilder.append('}');
    return stringBuilder.toString();
  }
}
