/*
 * Iterables under the name that MainActivity uses: sizeOr is sizeOrDefault.
 */
package unnamed;

public final class IterableHelpers extends Iterables {
    public static int sizeOr(Iterable<?> items, int fallback) {
        return sizeOrDefault(items, fallback);
    }
}
