/*
 * Stands in for Kotlin's MapBuilder behind a SetBuilder: the values, their count in size, and
 * build, after which it takes no more.
 */
package unnamed;

import java.util.LinkedHashSet;

public final class SetBackingMap {
    private final LinkedHashSet<Object> keys = new LinkedHashSet<>();
    public int size;
    public boolean built;

    public boolean put(Object key) {
        if (built) {
            throw new UnsupportedOperationException();
        }
        boolean added = keys.add(key);
        size = keys.size();
        return added;
    }

    public void build() {
        built = true;
    }

    public boolean containsKey(Object key) {
        return keys.contains(key);
    }
}
