/*
 * Stand-in for Guava's ImmutableCollection.Builder.expandedCapacity: how far a builder's array
 * grows.
 */
package unnamed;

public final class BuilderCapacity {
    private BuilderCapacity() {
    }

    /** At least minCapacity, and at least half as much again as oldCapacity plus one. */
    public static int expandedCapacity(int oldCapacity, int minCapacity) {
        if (minCapacity < 0) {
            throw new IllegalArgumentException("cannot store more than Integer.MAX_VALUE elements");
        }
        int capacity = oldCapacity + (oldCapacity >> 1) + 1;
        if (capacity < minCapacity) {
            capacity = Integer.highestOneBit(minCapacity - 1) << 1;
        }
        return capacity < 0 ? Integer.MAX_VALUE : capacity;
    }
}
