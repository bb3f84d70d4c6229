/*
 * The shared empty list under its shrunk name (Kotlin's EmptyList): mm0.H is EmptyLists.INSTANCE.
 */
package unnamed;

public final class mm0 {
    public static final EmptyLists H = EmptyLists.INSTANCE;
}
