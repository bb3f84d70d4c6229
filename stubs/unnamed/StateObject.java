/*
 * Stands in for the library object that SwitchSupplier's lazy kind 3 makes.
 */
package unnamed;

public final class StateObject {
}
