/*
 * Equality under the name that IncomingCallManager uses (Kotlin's Intrinsics.areEqual).
 */
package unnamed;

public final class Intrinsics extends Equality {
}
