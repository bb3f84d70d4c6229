/*
 * Marker value whose instances all compare equal and share one hash. Its text starts with
 * "SharingStarted.WhileSubscribed(" and ends with ')'.
 */
package unnamed;

public final class WhileSubscribedStrategy {
    @Override
    public final boolean equals(Object o) {
        if (o instanceof WhileSubscribedStrategy) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Long.hashCode(0L) is 0 and Long.hashCode(Long.MAX_VALUE) is Integer.MIN_VALUE, so every
        // instance hashes to -2147483648, which is consistent with equals.
        return (Long.hashCode(0L) * 31) + Long.hashCode(Long.MAX_VALUE);
    }

    @Override
    public final String toString() {
        ListBuffer list = ListUtil.wrap(new ListBuffer(2));
        StringBuilder sb = new StringBuilder("SharingStarted.WhileSubscribed(");

        return Registry.appendAndClose(sb, CollectionUtils.joinToString(list, null, null, null, null, 63), ')');
    }
}
