/*
 * Stands in for the library object that SwitchSupplier's lazy kind 2 makes once the backported
 * fixes (BackportedFixQuirk.a) are known.
 */
package unnamed;

public final class FixQuirkValue {
}
