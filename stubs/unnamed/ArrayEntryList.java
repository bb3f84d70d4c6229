/*
 * Stands in for kotlin.enums.EnumEntriesList: an enum's constants as a read-only list, in
 * declaration order.
 */
package unnamed;

import java.util.AbstractList;

public final class ArrayEntryList extends AbstractList implements EntryList {
    private final Enum[] entries;

    public ArrayEntryList(Enum[] entries) {
        this.entries = entries;
    }

    @Override
    public Object get(int index) {
        return entries[index];
    }

    @Override
    public int size() {
        return entries.length;
    }
}
