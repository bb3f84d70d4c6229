/*
 * Stands in for an outside library's registration that a Registrar takes (MethodCallTask kind 5).
 */
package unnamed;

public final class Registration {
}
