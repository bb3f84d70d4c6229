/*
 * Stands in for kotlin.jvm.internal.Ref.ObjectRef: a mutable slot that lambdas and suspended
 * frames share.
 */
package unnamed;

public final class Holder {
    public Object value;
}
