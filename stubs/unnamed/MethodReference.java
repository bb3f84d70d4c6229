/*
 * Stand-in for Kotlin's bound function reference (FunctionReferenceImpl) in the merged form that
 * the recorder makes: a reference to receiver's one-argument method name, which onResult calls.
 */
package unnamed;

import java.lang.reflect.Method;

public final class MethodReference extends BoundReference implements ResultFunction {
    public final int extraFlags;

    public MethodReference(int arity, Object receiver, Class owner, String name, String signature, int flags, int extraFlags, int kind) {
        super(arity, receiver, owner, name, signature, flags, kind);
        this.extraFlags = extraFlags;
    }

    @Override
    public Object onResult(Object argument) {
        try {
            Method method = owner.getMethod(name, Object.class);
            method.invoke(receiver, argument);
            return Unit.INSTANCE;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
