/*
 * The shared empty set under its shrunk name (Kotlin's EmptySet): pm0.H is EmptySet.INSTANCE.
 */
package unnamed;

public final class pm0 {
    public static final EmptySet H = EmptySet.INSTANCE;
}
