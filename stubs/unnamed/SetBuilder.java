/*
 * Stand-in for Guava's ImmutableSet.Builder: collects items in order for the caller to turn into a
 * set.
 */
package unnamed;

import java.util.ArrayList;

public class SetBuilder {
    public final ArrayList items;

    public SetBuilder(int expectedSize) {
        this.items = new ArrayList<>(expectedSize);
    }

    public SetBuilder add(Object item) {
        items.add(item);
        return this;
    }
}
