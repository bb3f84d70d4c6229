/*
 * One class used in two separate ways over the same fields. As a cache, storage is an
 * access-ordered LinkedHashMap of CacheEntry, currentSize is the sum of sizeOf over stored
 * entries, and trimToSize evicts from the least recently used end until the total fits maxSize,
 * calling entryRemoved for each evicted entry. Built through the no-arg constructor, the same
 * fields instead back recordError: storage keeps the first exception, maxSize a deadline and
 * currentSize a retry time.
 */
package unnamed;

import android.os.SystemClock;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class ByteSizeCache {

    public long maxSize;
    public long currentSize;
    // Holds the entry map, or the pending error when used through recordError.
    public Object storage;

    public ByteSizeCache(long maxSize) {
        this.maxSize = maxSize;
        // The access-order flag true makes get move an entry to the tail, so the head is always
        // the least recently used.
        this.storage = new LinkedHashMap(100, 0.75f, true);
    }

    public synchronized Object get2(Object key) {
        Object obj = null;
        CacheEntry cacheEntry = (CacheEntry) ((LinkedHashMap) this.storage).get(key);

        if (cacheEntry != null) {
            obj = cacheEntry.value;
        }

        return obj;
    }

    /**
     * Each entry counts as 1 unless a subclass overrides this, so maxSize then limits the entry
     * count.
     */
    public int sizeOf(Object obj) {
        return 1;
    }

    public void entryRemoved(Object obj, Object obj2) {
    }

    public synchronized Object put2(Object obj, Object obj2) {
        int sizeOf = sizeOf(obj2);
        long size = sizeOf;
        long limit = this.maxSize;
        // An item whose size is at least maxSize is never stored; for example, with maxSize 1 and
        // the default size 1, every put is rejected and reported through entryRemoved.
        if (size >= limit) {
            entryRemoved(obj, obj2);

            return null;
        }
        if (obj2 != null) {
            this.currentSize += size;
        }

        Object put = ((LinkedHashMap) this.storage).put(obj, obj2 == null ? null : new CacheEntry(sizeOf, obj2));

        CacheEntry cacheEntry = (CacheEntry) put;
        // On replacement the old size is subtracted, and entryRemoved runs only when the old value
        // differs from the new one.
        if (cacheEntry != null) {
            this.currentSize -= cacheEntry.size;
            if (!cacheEntry.value.equals(obj2)) {
                entryRemoved(obj, cacheEntry.value);
            }
        }
        trimToSize(this.maxSize);

        return put != null ? cacheEntry.value : null;
    }

    /**
     * The first exception is kept; on the first call, and only when ErrorState.activeCount is at
     * most 0, a deadline of now + 200 ms is set. Before the deadline (or while none is set) the
     * call just records now + 50 in currentSize and returns. Example: first call at 1000 sets
     * deadline 1200; a call at 1250 throws the first exception with the current one suppressed,
     * and exceptions passed in between are dropped.
     */
    public void recordError(Exception exception) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        if ((Exception) storage == null) storage = exception;
        if (maxSize == -9223372036854775807L && ErrorState.activeCount.get() <= 0) maxSize = elapsedRealtime + 200;
        if (maxSize == -9223372036854775807L || elapsedRealtime < maxSize) {
            currentSize = elapsedRealtime + 50;
            return;
        }
        Exception error = (Exception) storage;
        if (error != exception) error.addSuppressed(exception);
        Exception result = (Exception) storage;
        // Fields go back to their no-arg state before the throw, so the next call starts a new
        // round.
        storage = null;
        maxSize = -9223372036854775807L;
        currentSize = -9223372036854775807L;
        throw sneakyThrow(result);
    }


    public synchronized void trimToSize(long targetSize) {
        while (this.currentSize > targetSize) {
            LinkedHashMap linkedHashMap = (LinkedHashMap) this.storage;
            Iterator it = linkedHashMap.entrySet().iterator();
            // Takes the head entry, the least recently used one.
            Map.Entry entry = (Map.Entry) it.next();
            CacheEntry cacheEntry = (CacheEntry) entry.getValue();
            this.currentSize -= cacheEntry.size;
            Object key = entry.getKey();
            // Removes through the iterator before calling entryRemoved, so currentSize and the map
            // agree when the hook runs.
            it.remove();
            entryRemoved(key, cacheEntry.value);
        }
    }

    /**
     * Leaves storage null and both longs at the sentinel, the starting state recordError expects.
     */
    public ByteSizeCache() {
        maxSize = -9223372036854775807L;
        currentSize = -9223372036854775807L;
    }

    /**
     * Leaves every field at its default: 0 and null.
     */
    public ByteSizeCache(int marker) {
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
