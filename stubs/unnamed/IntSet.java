/*
 * Stands in for Kotlin's SetBuilder over ints (buildSet): add collects the values into backing,
 * and backing.build() ends the building; an empty result is replaced by EMPTY.
 */
package unnamed;

public final class IntSet {
    public static final IntSet EMPTY = new IntSet();

    public final SetBackingMap backing = new SetBackingMap();

    public boolean add(int value) {
        return backing.put(value);
    }
}
