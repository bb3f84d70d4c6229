/*
 * The shared empty map under its shrunk name (Kotlin's EmptyMap): nm0.H is EmptyMap.INSTANCE.
 */
package unnamed;

public final class nm0 {
    public static final EmptyMap H = EmptyMap.INSTANCE;
}
