/*
 * Iterables under its shrunk name (Kotlin's CollectionsKt): h is sizeOrDefault.
 */
package unnamed;

public final class i10 extends Iterables {
    public static int h(Iterable<?> items, int fallback) {
        return sizeOrDefault(items, fallback);
    }
}
