/*
 * Stand-in for Guava's Longs.hashCode.
 */
package unnamed;

public final class Hashes {
    private Hashes() {
    }

    /** The same hash as Long.hashCode: the two halves xored. */
    public static int hashLong(long value) {
        return (int) (value ^ (value >>> 32));
    }
}
