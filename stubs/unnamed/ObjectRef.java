/*
 * Stands in for Kotlin's Ref.ObjectRef: a mutable holder, H its value.
 */
package unnamed;

public final class ObjectRef {
    public Object H;
}
