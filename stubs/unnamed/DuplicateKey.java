/*
 * Stand-in for Guava's ImmutableMap.Builder.DuplicateKey: two values given for one key.
 */
package unnamed;

public final class DuplicateKey {
    public final Object key;
    public final Object first;
    public final Object second;

    public DuplicateKey(Object key, Object first, Object second) {
        this.key = key;
        this.first = first;
        this.second = second;
    }

    public IllegalArgumentException exception() {
        return new IllegalArgumentException("Multiple entries with same key: " + key + "=" + first + " and " + key + "=" + second);
    }
}
