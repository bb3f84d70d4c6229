/*
 * Stands in for kotlin.jvm.internal.FunctionReferenceImpl: a function that calls a member
 * (name, with JVM signature, declared in owner) on a bound receiver.
 */
package unnamed;

public abstract class BoundReference implements FunctionHandle {
    public final int arity;
    public final Object receiver;
    public final Class owner;
    public final String name;
    public final String signature;
    public final int flags;
    public final int kind;

    public BoundReference(int arity, Object receiver, Class owner, String name, String signature, int flags, int kind) {
        this.arity = arity;
        this.receiver = receiver;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
        this.flags = flags;
        this.kind = kind;
    }
}
