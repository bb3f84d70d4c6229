/*
 * Stand-in for Glide's LruCache.Entry: a cached value with the size it counts for.
 */
package unnamed;

public final class CacheEntry {
    public final int size;
    public final Object value;

    public CacheEntry(int size, Object value) {
        this.size = size;
        this.value = value;
    }
}
