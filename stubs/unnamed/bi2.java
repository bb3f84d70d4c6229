/*
 * Stands in for Kotlin's Ref.ObjectRef (shrunk to bi2): a mutable holder, H its value.
 */
package unnamed;

public final class bi2 {
    public Object H;
}
