/*
 * Equality under its shrunk name (Kotlin's Intrinsics): zf1.a(first, second) is Equality.a.
 */
package unnamed;

public final class zf1 extends Equality {
}
