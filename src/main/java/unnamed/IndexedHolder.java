/*
 * Pairs a fixed owner with a mutable index that starts at -1.
 */
package unnamed;

public final class IndexedHolder {
    public final Owner owner;
    public int index;

    public IndexedHolder(Owner owner) {
        this.owner = owner;
        this.index = -1;
    }
}
